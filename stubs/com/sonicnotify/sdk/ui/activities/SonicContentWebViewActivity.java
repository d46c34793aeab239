// Stand-in for the SonicNotify SDK content web screen.
package com.sonicnotify.sdk.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import com.sonicnotify.sdk.ui.SonicUI;

public class SonicContentWebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SonicUI.get().getClient().decorateContentWebViewActivity(this);
    }
}

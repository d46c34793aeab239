// Stand-in for the SonicNotify SDK content list screen: a header the client can decorate.
package com.sonicnotify.sdk.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.sonicnotify.sdk.ui.SonicUI;

public class SonicContentNavigatorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(this);
        header.setText("SonicNotify");
        header.setId(getResources().getIdentifier("sonic_content_navigator_header", "id", getPackageName()));
        root.addView(header);
        setContentView(root);
        if (SonicUI.get().getClient() != null) SonicUI.get().getClient().decorateContentNavigatorActivity(this);
    }
}

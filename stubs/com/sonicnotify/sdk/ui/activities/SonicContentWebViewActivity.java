// Stand-in for the SonicNotify SDK content web screen, which this app only decorates.
package com.sonicnotify.sdk.ui.activities;

import android.app.Activity;

public class SonicContentWebViewActivity extends Activity {
}

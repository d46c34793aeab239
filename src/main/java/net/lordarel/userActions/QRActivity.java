/*
 * Hands scanning to an external scanner app through its SCAN intent and, when text comes back,
 * launches it as an action in the QR section. Either way the screen closes, so it never shows
 * content of its own.
 */
package net.lordarel.userActions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import net.lordarel.DJCharly.R;
import net.lordarel.constants.AppSections;
import net.lordarel.helpers.LaunchActionHelper;

public class QRActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), 0);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.no_scanner, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled scan, no data, or a missing SCAN_RESULT extra launches nothing.
        if (resultCode == RESULT_OK && data != null && data.getStringExtra("SCAN_RESULT") != null) {
            new LaunchActionHelper(this, data.getStringExtra("SCAN_RESULT"), AppSections.QR);
        }
        finish();
    }
}

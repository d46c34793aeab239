// Stand-in for the SonicNotify SDK indicator: a small placeholder that opens the content navigator.
package com.sonicnotify.sdk.ui.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import com.sonicnotify.sdk.ui.activities.SonicContentNavigatorActivity;

public class SonicIndicatorView extends TextView {
    public SonicIndicatorView(Context context) {
        super(context);
        setText("SN");
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF283593);
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), SonicContentNavigatorActivity.class));
            }
        });
    }
}

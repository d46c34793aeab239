// Stand-in for the AdMob SDK: only the members this app calls; a load shows a placeholder banner.
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    final String adUnitId;
    private AdListener listener;

    public AdView(Context context, String adUnitId) { super(context); this.adUnitId = adUnitId; }

    public void setAdListener(AdListener l) { listener = l; }

    public void loadAd(AdRequest request) {
        NetworkInfo n = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (n == null || !n.isConnected()) {
            if (listener != null) listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NETWORK_ERROR);
            return;
        }
        setText("Ad");
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFC62828);
        setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        if (listener != null) listener.onReceiveAd(this);
    }
}

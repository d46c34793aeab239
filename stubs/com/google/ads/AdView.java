// Stand-in for the AdMob SDK: a load shows a placeholder banner.
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private AdListener listener;

    public AdView(Context context, String adUnitId) { super(context); }

    public void setAdListener(AdListener l) { listener = l; }

    /**
     * Calls the listener at once; AdMob fetches the ad over the network and calls back later.
     */
    public void loadAd(AdRequest request) {
        NetworkInfo n = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (n == null || !n.isConnected()) {
            listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NETWORK_ERROR);
            return;
        }
        setText("Ad");
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFFC62828);
        listener.onReceiveAd(this);
    }
}

// Stand-in for the RevMob SDK banner: loads when attached to a window and shows a placeholder banner.
package com.revmob.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.revmob.ads.RevMobAdsListener;

public class Banner extends FrameLayout {
    private RevMobAdsListener listener;

    public Banner(Context context) { super(context); }

    public void setAdsListener(RevMobAdsListener l) { listener = l; }

    /**
     * Checks only connectivity and calls the listener at once; the RevMob SDK fetches the ad over
     * the network.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        NetworkInfo n = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (n == null || !n.isConnected()) {
            listener.onRevMobAdNotReceived("network down");
            return;
        }
        removeAllViews();
        TextView t = new TextView(getContext());
        t.setText("Ad");
        t.setTextColor(Color.WHITE);
        t.setBackgroundColor(0xFFEF6C00);
        addView(t);
        listener.onRevMobAdReceived();
    }
}

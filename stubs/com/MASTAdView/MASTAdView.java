// Stand-in for the MAST ad SDK: a load shows a placeholder banner.
package com.MASTAdView;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

public class MASTAdView extends TextView {
    public static class AdRequest {
        public void setProperty(String name, Object value) { }
    }

    private final AdRequest request = new AdRequest();
    private final MASTAdDelegate delegate = new MASTAdDelegate();

    public MASTAdView(Context context, int zone) { super(context); }

    public void setUpdateTime(int seconds) { }
    public AdRequest getAdRequest() { return request; }
    public MASTAdDelegate getAdDelegate() { return delegate; }

    /**
     * Checks only connectivity, then shows fixed text and calls the handler at once; the real SDK
     * downloads an ad over the network.
     */
    public void update() {
        MASTAdDelegate.AdDownloadEventHandler h = delegate.getAdDownloadHandler();
        NetworkInfo n = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (n == null || !n.isConnected()) {
            h.onDownloadError(this, "network down");
            return;
        }
        h.onDownloadBegin(this);
        setText("Ad");
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF6A1B9A);
        h.onDownloadEnd(this);
        h.onAdViewable(this);
    }
}

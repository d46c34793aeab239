// Stand-in for the MAST ad SDK: only the members this app calls; a load shows a placeholder banner.
package com.MASTAdView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.TextView;
import java.util.HashMap;
import java.util.Map;

public class MASTAdView extends TextView {
    public static class AdRequest {
        final Map<String, Object> props = new HashMap<String, Object>();
        public void setProperty(String name, Object value) { props.put(name, value); }
    }

    final int zone;
    int updateTime;
    private final AdRequest request = new AdRequest();
    private final MASTAdDelegate delegate = new MASTAdDelegate();

    public MASTAdView(Context context, int zone) { super(context); this.zone = zone; }

    public void setUpdateTime(int seconds) { updateTime = seconds; }
    public AdRequest getAdRequest() { return request; }
    public MASTAdDelegate getAdDelegate() { return delegate; }

    public void update() {
        MASTAdDelegate.AdDownloadEventHandler h = delegate.getAdDownloadHandler();
        NetworkInfo n = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (n == null || !n.isConnected()) {
            if (h != null) h.onDownloadError(this, "network down");
            return;
        }
        if (h != null) h.onDownloadBegin(this);
        setText("Ad");
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFF6A1B9A);
        setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        if (h != null) { h.onDownloadEnd(this); h.onAdViewable(this); }
    }
}

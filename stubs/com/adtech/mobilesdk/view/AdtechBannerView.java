// Stand-in for the ADTECH mobile SDK: only the members this app calls; a load shows a placeholder banner.
package com.adtech.mobilesdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.TextView;
import com.adtech.mobilesdk.model.AdAnimation;

public class AdtechBannerView extends TextView {
    public static class AdConfiguration {
        String alias, domain;
        Integer networkId, subnetworkId;
        AdAnimation animation;
        int refreshInterval;
        public void setAlias(String alias) { this.alias = alias; }
        public void setDomain(String domain) { this.domain = domain; }
        public void setNetworkId(Integer id) { networkId = id; }
        public void setSubnetworkId(Integer id) { subnetworkId = id; }
        public void setAdAnimation(AdAnimation a) { animation = a; }
        public void setRefreshInterval(int seconds) { refreshInterval = seconds; }
    }

    private final AdConfiguration config = new AdConfiguration();
    private AdtechBannerViewCallback callback;
    private final Runnable refresh = new Runnable() {
        public void run() { load(); }
    };

    public AdtechBannerView(Context context) { super(context); }

    public AdConfiguration getAdConfiguration() { return config; }
    public void setViewCallback(AdtechBannerViewCallback cb) { callback = cb; }

    public void load() {
        removeCallbacks(refresh);
        NetworkInfo n = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (n == null || !n.isConnected()) {
            if (callback != null) callback.onAdFailure();
        } else {
            setText("Ad");
            setTextColor(Color.WHITE);
            setTypeface(Typeface.DEFAULT_BOLD);
            setGravity(Gravity.CENTER);
            setBackgroundColor(0xFF2E7D32);
            setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
            if (callback != null) callback.onAdSuccess();
        }
        if (config.refreshInterval > 0) postDelayed(refresh, config.refreshInterval * 1000L);
    }

    public void stop() { removeCallbacks(refresh); }
}

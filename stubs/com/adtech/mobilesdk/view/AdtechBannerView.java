// Stand-in for the ADTECH mobile SDK: a load shows a placeholder banner.
package com.adtech.mobilesdk.view;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;
import com.adtech.mobilesdk.model.AdAnimation;

public class AdtechBannerView extends TextView {
    public static class AdConfiguration {
        int refreshInterval;
        public void setAlias(String alias) { }
        public void setDomain(String domain) { }
        public void setNetworkId(Integer id) { }
        public void setSubnetworkId(Integer id) { }
        public void setAdAnimation(AdAnimation a) { }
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

    /**
     * Unlike the real SDK, this stub fetches nothing: it checks connectivity, shows fixed text and
     * calls back before returning. Only the refresh interval is honoured.
     */
    public void load() {
        NetworkInfo n = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (n == null || !n.isConnected()) {
            callback.onAdFailure();
        } else {
            setText("Ad");
            setTextColor(Color.WHITE);
            setBackgroundColor(0xFF2E7D32);
            callback.onAdSuccess();
        }
        stop();
        if (config.refreshInterval > 0) postDelayed(refresh, config.refreshInterval * 1000L);
    }

    public void stop() { removeCallbacks(refresh); }
}

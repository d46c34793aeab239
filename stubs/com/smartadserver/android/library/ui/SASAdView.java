// Stand-in for the Smart AdServer SDK: a load shows a placeholder banner.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;
import com.smartadserver.android.library.model.SASAdElement;
import java.io.IOException;

public class SASAdView extends TextView {
    public interface AdResponseHandler {
        void adLoadingCompleted(SASAdElement adElement);
        void adLoadingFailed(Exception ex);
    }

    public SASAdView(Context context) { super(context); }

    /**
     * Ignores the ids and target, checks only connectivity and calls the handler before returning;
     * the SDK requests an ad.
     */
    public void loadAd(int siteId, String pageId, int formatId, boolean master, String target, AdResponseHandler handler) {
        NetworkInfo n = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (n == null || !n.isConnected()) {
            handler.adLoadingFailed(new IOException("network down"));
            return;
        }
        setText("Ad");
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF00838F);
        handler.adLoadingCompleted(new SASAdElement());
    }

    public void onDestroy() {
        setText(null);
        setBackground(null);
    }
}

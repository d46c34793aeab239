// Stand-in for the ADTECH mobile SDK banner callback.
package com.adtech.mobilesdk.view;

import android.view.ViewGroup;

public interface AdtechBannerViewCallback {
    void onAdSuccess();
    void onAdDefault();
    void onAdResize(ViewGroup.LayoutParams resizeParams);
    void onAdLeave();
    void onAdResume();
    void onAdSuspend();
    void onAdFailure();
}

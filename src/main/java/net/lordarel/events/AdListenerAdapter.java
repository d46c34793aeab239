/*
 * Empty implementation of the ads listener, so subclasses override only the callbacks they need,
 * as AbstractHome does.
 */
package net.lordarel.events;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

public class AdListenerAdapter implements AdListener {
    @Override
    public void onReceiveAd(Ad ad) {
    }

    @Override
    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
    }
}

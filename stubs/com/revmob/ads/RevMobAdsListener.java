// Stand-in for the RevMob SDK listener.
package com.revmob.ads;

public interface RevMobAdsListener {
    void onRevMobAdReceived();
    void onRevMobAdNotReceived(String message);
    void onRevMobAdDismiss();
    void onRevMobAdClicked();
}

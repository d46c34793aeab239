// Stand-in for the RevMob SDK: only the members this app calls.
package com.revmob;

import android.app.Activity;
import com.revmob.ads.banner.Banner;

public class RevMob {
    final String appId;

    private RevMob(String appId) { this.appId = appId; }

    public static RevMob start(Activity activity, String appId) { return new RevMob(appId); }

    public Banner createBanner(Activity activity) { return new Banner(activity); }
}

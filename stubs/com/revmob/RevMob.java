// Stand-in for the RevMob SDK.
package com.revmob;

import android.app.Activity;
import com.revmob.ads.banner.Banner;

public class RevMob {
    public static RevMob start(Activity activity, String appId) { return new RevMob(); }

    public Banner createBanner(Activity activity) { return new Banner(activity); }
}

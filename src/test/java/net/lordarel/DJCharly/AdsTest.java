/*
 * Robolectric tests of the banner area a screen gets after Support.open has applied a
 * configuration: which banner class appears for the configured ad keys, how the area reacts to
 * connectivity, and how the banner follows pause, resume and destroy. The container helper opens
 * Home with the ad keys, builds the given screen and advances the main looper before returning its
 * ad container.
 */
package net.lordarel.DJCharly;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.*;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import com.MASTAdView.MASTAdView;
import com.adtech.mobilesdk.view.AdtechBannerView;
import com.google.ads.AdView;
import com.revmob.ads.banner.Banner;
import com.smartadserver.android.library.SASBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import net.lordarel.DJCharly.home.Home;
import net.lordarel.framework.AbstractAdmobFragmentListActivity;
import net.lordarel.userActions.CheckinChooser;
import net.lordarel.userActions.RecentActivityList;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static ViewGroup container(String ads, Class<? extends android.app.Activity> screen) throws Exception {
        Support.open(Home.class, "{" + ads + "'kCheckinServices':'foursquare'}");
        ViewGroup container = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.ad_container);
        // Advancing the looper by a second lets the posted requestAd run before the container is
        // inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return container;
    }

    @Test
    public void theFirstConfiguredNetworkShowsTheBanner() throws Exception {
        // Each pass drops the first key, so pass i configures keys i to 4 and expects banners[i]:
        // the earliest key present wins. With no keys the container keeps only its first child and
        // is hidden.
        String[] ads = {"'kMASTZone':'1',", "'kSmartAdSiteId':'2',", "'kRevmobAppId':'r',", "'kAdTechNetworkId':'3',", "'kAdMobUnitId':'a',"};
        Class<?>[] banners = {MASTAdView.class, SASBannerView.class, Banner.class, AdtechBannerView.class, AdView.class};
        for (int i = 0; i < ads.length; i++) {
            ViewGroup container = container(String.join("", java.util.Arrays.copyOfRange(ads, i, ads.length)), RecentActivityList.class);
            assertEquals(banners[i], container.getChildAt(1).getClass());
        }
        ViewGroup none = container("", RecentActivityList.class);
        assertEquals(1, none.getChildCount());
        assertEquals(View.GONE, none.getVisibility());
    }

    @Test
    public void bannerShowsWhenOnlineAndGivesUpAfterThreeFailedRequests() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        for (String ads : new String[] {"'kAdMobUnitId':'a',", "'kSmartAdSiteId':'2',"}) {
            shadowOf(cm).setActiveNetworkInfo(online);
            ViewGroup container = container(ads, CheckinChooser.class);
            assertEquals(View.VISIBLE, container.getVisibility());
            // Online, the container shows and its first child is hidden, leaving the banner in
            // view.
            assertEquals(View.GONE, container.getChildAt(0).getVisibility());

            // The log is cleared so the count below covers only the offline open.
            ShadowLog.clear();
            shadowOf(cm).setActiveNetworkInfo(null);
            assertEquals(View.GONE, container(ads, CheckinChooser.class).getVisibility());
            // Offline, exactly three requestFreshAd lines are logged before the container is
            // hidden, for both networks tried.
            assertEquals(3, ShadowLog.getLogsForTag(AbstractAdmobFragmentListActivity.TAG_ADMOB).stream()
                    .filter(log -> log.msg.startsWith("requestFreshAd")).count());
        }
    }

    @Test
    public void pausingRemovesTheBannerResumingPutsItBackAndClosingTearsItDown() throws Exception {
        Support.open(Home.class, "{'kSmartAdSiteId':'2'}");
        ActivityController<RecentActivityList> controller = Robolectric.buildActivity(RecentActivityList.class).setup();
        ViewGroup container = controller.get().findViewById(R.id.ad_container);
        shadowOf(Looper.getMainLooper()).idle();
        // In this setup the banner sits at index 1 as a TextView reading Ad.
        TextView banner = (TextView) container.getChildAt(1);
        assertEquals("Ad", banner.getText().toString());
        // Two rounds show that the same banner instance is removed on pause and put back on resume
        // more than once.
        for (int i = 0; i < 2; i++) {
            controller.pause();
            assertEquals(1, container.getChildCount());
            controller.resume();
            assertSame(banner, container.getChildAt(1));
        }
        controller.pause().stop().destroy();
        // Destroying the screen clears the banner's text.
        assertEquals("", banner.getText().toString());
    }
}

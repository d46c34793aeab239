/*
 * Shared base for the home screens. onCreate reads the configuration and publishes the ad settings
 * into static fields, which other screens read through the static getters. Subclasses then call
 * the init helpers to pick a background strategy, wire search and hide the action bar. The chosen
 * strategy follows the activity lifecycle: it is resumed in onResume, recycled in onStop, and its
 * bitmap manager is shut down in onDestroy. Search queries go through LaunchActionHelper, and a
 * batch task caches every home row image once, remembering that in preferences.
 */
package net.lordarel.DJCharly.home;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.MASTAdView.MASTAdView;
import com.google.ads.Ad;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.net.URLEncoder;
import java.util.List;

import net.lordarel.DJCharly.R;
import net.lordarel.cache.ImageAccess;
import net.lordarel.constants.AppSections;
import net.lordarel.events.AdListenerAdapter;
import net.lordarel.factory.ThreadFactory;
import net.lordarel.helpers.AppContext;
import net.lordarel.helpers.ConfigurationManager;
import net.lordarel.helpers.LaunchActionHelper;
import net.lordarel.helpers.Logger;
import net.lordarel.helpers.PreferencesManager;
import net.lordarel.helpers.StringHelper;
import net.lordarel.helpers.Utils;
import net.lordarel.models.DataRow;
import net.lordarel.streaming.MediaPlayerService;

/**
 * Base of the home screens. Its statics hold the ad settings the list screens read.
 */
public abstract class AbstractHome extends Activity {
    public static final String TAG_ABSTRACT_HOME = AbstractHome.class.getName();

    /**
     * Every onCreate of any subclass replaces these statics, so the getters reflect the most
     * recently created home screen and return null until one has been created.
     */
    private static MASTAdView mastAdView;
    private static Integer smartAdSiteId;
    private static Integer smartAdFormatId;
    private static String smartAdPageId;
    private static String revmobAppId;
    private static Integer adTechNetworkId;
    private static Integer adTechSubNetworkId;
    private static String adTechAlias;
    private static String adTechDomain;
    private static AdView adView;
    /**
     * It only logs, and the same instance is handed to every screen that asks for it through
     * getAdListener.
     */
    private static final AdListenerAdapter adListener = new AdListenerAdapter() {
        @Override
        public void onReceiveAd(Ad ad) {
            Logger.logi(TAG_ABSTRACT_HOME, "Ad received");
        }

        @Override
        public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
            Logger.logi(TAG_ABSTRACT_HOME, "Ad failed " + errorCode);
        }
    };

    protected Context context;
    /**
     * Bound to the looper of the thread that instantiates the activity, which is the main thread,
     * so work posted here runs there.
     */
    protected Handler handler = new Handler();
    protected ConfigurationManager confMan;
    protected PreferencesManager prefMan;
    protected ImageView searchButton;
    protected RelativeLayout windowContainer;
    /**
     * Stays null until initBackground runs, which is why the lifecycle methods check it first.
     */
    private AbstractHomeStrategy strategy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen so that AppContext.get, and the helpers built on it such as Keys
        // and ThemeManager, can reach a context.
        AppContext.setCurrentActivity(this);
        context = this;
        confMan = ConfigurationManager.getConfig(this);
        prefMan = new PreferencesManager(this);

        Integer mastZone = toInteger(confMan.getValue("kMASTZone"));
        // An absent or empty kMASTZone leaves no MAST view. Otherwise the view is built on the
        // application context rather than on this activity.
        mastAdView = mastZone == null ? null : new MASTAdView(getApplicationContext(), mastZone);
        smartAdSiteId = toInteger(confMan.getValue("kSmartAdSiteId"));
        smartAdFormatId = toInteger(confMan.getValue("kSmartAdFormatId"));
        smartAdPageId = confMan.getValue("kSmartAdPageId");
        revmobAppId = confMan.getValue("kRevmobAppId");
        adTechNetworkId = toInteger(confMan.getValue("kAdTechNetworkId"));
        adTechSubNetworkId = toInteger(confMan.getValue("kAdTechSubNetworkId"));
        adTechAlias = confMan.getValue("kAdTechAlias");
        adTechDomain = confMan.getValue("kAdTechDomain");
        String adMobUnitId = confMan.getValue("kAdMobUnitId");
        // The AdMob banner follows the same rule: it is null when the unit id is empty.
        adView = Utils.isEmpty(adMobUnitId) ? null : new AdView(getApplicationContext(), adMobUnitId);
    }

    /**
     * Null or empty input gives null. A non-numeric value makes Integer.valueOf throw
     * NumberFormatException, which onCreate does not catch.
     */
    private static Integer toInteger(String value) {
        return Utils.isEmpty(value) ? null : Integer.valueOf(value);
    }

    protected void initBackground() {
        List<DataRow> rows = confMan.getRows("kHomeRows");
        // Any style other than "coverflow" (case-insensitive), including a missing one, falls back
        // to the gallery strategy. Both strategies get the same home rows.
        if ("coverflow".equalsIgnoreCase(confMan.getValue("kHomeViewStyle"))) {
            strategy = new CoverFlowStrategy(context, this, rows);
        } else {
            strategy = new GalleryStrategy(context, this, rows);
        }
        strategy.init();
    }

    protected void initWindowContainer() {
        windowContainer = (RelativeLayout) findViewById(R.id.window_container);
    }

    /** The search button asks for a query and opens the search URL with it. */
    protected void initSearchControls() {
        searchButton = (ImageView) findViewById(R.id.search);
        // A fresh EditText is created on each tap, so an earlier query is not kept.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText query = new EditText(context);
                new AlertDialog.Builder(context).setTitle(R.string.search).setView(query)
                        .setPositiveButton(R.string.search, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                search(query.getText().toString());
                            }
                        }).show();
            }
        });
    }

    private void search(String query) {
        // An empty query is ignored and nothing is opened.
        if (Utils.isEmpty(query)) {
            return;
        }
        try {
            // The URL-encoded query is appended to kSearchUrl. For example, a base B and the query
            // "a b" give B followed by "a+b". If kSearchUrl is missing, the prefix becomes the
            // text "null", because StringHelper appends a null as that text.
            new LaunchActionHelper(context, StringHelper.build(confMan.getValue("kSearchUrl"),
                    URLEncoder.encode(query, "UTF-8")), AppSections.SEARCH);
        } catch (Exception e) {
            // Catches both the encoding exception and whatever LaunchActionHelper throws, such as
            // a failure to start the viewing activity.
            Logger.loge(TAG_ABSTRACT_HOME, "Error starting search " + e.toString());
        }
    }

    protected void hideActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /** Fetches every home row's image into the cache once, when batch download is on. */
    protected Runnable checkForBatchDownload = new Runnable() {
        @Override
        public void run() {
            // Proceeds only when kBatchDownload is exactly "true" and the done flag is not yet
            // "1". Any other value, including "TRUE", skips the work.
            if (!"true".equals(confMan.getValue("kBatchDownload"))
                    || "1".equals(prefMan.getStringPreference("batchDownloadDone"))) {
                return;
            }
            // The downloads run on their own thread, so whoever runs this Runnable, for example
            // through the handler, is not blocked by network access.
            ThreadFactory.newThread(new Runnable() {
                public void run() {
                    for (DataRow row : confMan.getRows("kHomeRows")) {
                        // Called only to fill ImageAccess's memory and disk caches. The returned
                        // bitmap is discarded, and a failed image is only logged inside getImage.
                        ImageAccess.getInstance().getImage(row.getValue(R.string.K_IMG), context);
                    }
                    // The flag is set after the loop even when some images failed, so this task
                    // never retries the failed ones.
                    prefMan.setStringPreference("batchDownloadDone", "1");
                }
            }, StringHelper.build(TAG_ABSTRACT_HOME, "->batch download")).start();
        }
    };

    protected MediaPlayerService getMediaStreamer() {
        return MediaPlayerService.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (strategy != null) {
            strategy.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (strategy != null) {
            strategy.recycle();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (strategy != null) {
            strategy.shutdownBitmapManager();
        }
    }

    /**
     * Each static getter returns whatever the last onCreate stored, which is null when that
     * setting was absent.
     */
    public static MASTAdView getMASTAdView() {
        return mastAdView;
    }

    public static Integer getSmartAdSiteId() {
        return smartAdSiteId;
    }

    public static Integer getSmartAdFormatId() {
        return smartAdFormatId;
    }

    public static String getSmartAdPageId() {
        return smartAdPageId;
    }

    public static String getRevmobAppId() {
        return revmobAppId;
    }

    public static Integer getAdTechNetworkID() {
        return adTechNetworkId;
    }

    public static Integer getAdTechSubNetworkID() {
        return adTechSubNetworkId;
    }

    public static String getAdTechAlias() {
        return adTechAlias;
    }

    public static String getAdTechDomain() {
        return adTechDomain;
    }

    public static AdView getAdView() {
        return adView;
    }

    public static AdListenerAdapter getAdListener() {
        return adListener;
    }
}

/*
 * Home activity for the launcher layout, locked to portrait. It reads launcher settings from the
 * configuration and uses them to toggle search, size a header image above the button grid, show a
 * grid background, pick a QR or check-in icon and show or hide the media player. onResume rechecks
 * the SonicUI integration and the player each time the screen returns, and flags make sure each is
 * set up only once. The activity also acts as the SonicUI client that decorates SonicUI screens.
 * Like the basic home, it pauses and resumes the stream around phone calls.
 */
package net.lordarel.DJCharly.home;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sonicnotify.sdk.core.objects.SonicContent;
import com.sonicnotify.sdk.ui.SonicUI;
import com.sonicnotify.sdk.ui.SonicUIClient;
import com.sonicnotify.sdk.ui.activities.SonicContentNavigatorActivity;
import com.sonicnotify.sdk.ui.activities.SonicContentWebViewActivity;
import com.sonicnotify.sdk.ui.views.SonicIndicatorView;

import net.lordarel.DJCharly.R;
import net.lordarel.cache.ImageAccess;
import net.lordarel.constants.MediaPlayerStates;
import net.lordarel.helpers.ThemeManager;
import net.lordarel.helpers.Utils;
import net.lordarel.launcher.LauncherHorizontalView;
import net.lordarel.models.DataRow;
import net.lordarel.streaming.MediaPlayerService;
import net.lordarel.userActions.OnCheckinClickListener;
import net.lordarel.userActions.OnQRClickListener;
import net.lordarel.views.MediaPlayerLayoutPro;
import net.lordarel.views.PageControl;

public class HomePro extends AbstractHome implements SonicUIClient {
    public static final String TAG = HomePro.class.getName();

    /**
     * Set in each onResume from whether an app ID is configured, and onDestroy shuts SonicUI down
     * only when it is true.
     */
    private boolean hasSonicNotify = false;
    /**
     * Stops SonicUI initialization and the indicator view from being added again on later resumes.
     */
    private boolean sonicNotifyInitialized = false;
    private String sonicNotifyAppId;

    private MediaPlayerLayoutPro mediaPlayer;
    private ImageView headerImageView;
    private DataRow launcherData;
    /**
     * Set once attach() has run, in initMediaPlayer or onResume, so the player is attached only
     * once.
     */
    private boolean playerAttached;
    private MyPhoneStateListener phoneListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.home_pro);

        launcherData = confMan.getLauncherData();

        // Any style other than "coverflow" (in any case) gets the base background, and "default"
        // is used when the setting is unset.
        String style = confMan.getValue("kHomeViewStyle", "default");
        if (!style.equalsIgnoreCase("coverflow")) {
            super.initBackground();
        }
        super.initWindowContainer();
        // Search stays on unless Utils.isFalse accepts the search_enabled value. When it is off,
        // only the search button is hidden.
        if (!Utils.isFalse(launcherData.getValue("search_enabled"))) {
            super.initSearchControls();
        } else {
            searchButton = (ImageView) findViewById(R.id.search);
            searchButton.setVisibility(View.GONE);
        }
        initButtonGrid();
        initButtonGridBackground();
        if (!"1219".equals(getString(R.string.app_id))) {
            initTelephonyMgr();
        }
        // Runs after the window container and search controls are set up above, because it adds to
        // windowContainer and raises searchButton.
        initHeaderImage();
        // Sets mediaPlayer here, which onResume reads when it runs after onCreate.
        initMediaPlayer();
        initActionControls();

        // The batch download check runs 2000 ms after creation, on the shared handler.
        handler.postDelayed(checkForBatchDownload, 2000);

        // remove default action bar
        hideActionBar();
    }

    @Override
    protected void onResume() {
        // Read on every resume, so changes to the app ID or the user's preference take effect on
        // return.
        sonicNotifyAppId = confMan.getValue("kSonicNotifyAppID");
        final LinearLayout snIconWrapper = (LinearLayout) findViewById(R.id.sonic_logo);
        if (!Utils.isEmpty(sonicNotifyAppId)) {
            hasSonicNotify = true;
            // does the user have sonicnotify enabled?
            String snEnabledVal = prefMan.getStringPreference("sonicNotifyEnabled");
            // Only the stored string "1" enables it; an empty or absent preference counts as
            // disabled.
            boolean snEnabled = !Utils.isEmpty(snEnabledVal) && snEnabledVal.equals("1");
            if (snEnabled) {
                if (!sonicNotifyInitialized) {
                    // This activity is passed both as the context and as the SonicUIClient, so the
                    // callbacks below decorate the SonicUI screens.
                    SonicUI.get().initialize(this, this, sonicNotifyAppId, R.class);
                    SonicIndicatorView snIcon = new SonicIndicatorView(context);
                    snIconWrapper.addView(snIcon);
                    snIconWrapper.bringToFront();
                    sonicNotifyInitialized = true;
                }
                snIconWrapper.setVisibility(View.VISIBLE);
            } else {
                snIconWrapper.setVisibility(View.GONE);
            }
        } else {
            snIconWrapper.setVisibility(View.GONE);
            hasSonicNotify = false;
        }

        // The player is shown only when the launcher does not disable it and the network is up.
        // When it is hidden here it is not detached.
        if (!Utils.isFalse(launcherData.getValue("player_enabled")) && Utils.isNetworkUp()) {
            mediaPlayer.setVisibility(View.VISIBLE);
            if (!playerAttached) {
                mediaPlayer.attach();
                playerAttached = true;
            }
        } else {
            mediaPlayer.setVisibility(View.GONE);
        }

        super.onResume();
    }

    private void initButtonGrid() {
        LauncherHorizontalView launcherView = (LauncherHorizontalView) findViewById(R.id.launcher);
        launcherView.setPageControl((PageControl) findViewById(R.id.page_control));
    }

    private void initButtonGridBackground() {
        String gridBgUrl = confMan.getGridBackgroundUrl();

        if (!Utils.isEmpty(gridBgUrl)) {
            ImageView gridImage = (ImageView) findViewById(R.id.launcher_bg);
            Bitmap bg = ImageAccess.getInstance().getImage(gridBgUrl, context);

            if (bg != null) {
                gridImage.setImageBitmap(bg);
                gridImage.setScaleType(ImageView.ScaleType.FIT_XY);
                gridImage.setVisibility(ImageView.VISIBLE);
            }
        }
    }

    private void initActionControls() {
        String homeActionType = confMan.getValue("kHomeActionType");
        ImageView actionIcon = (ImageView) findViewById(R.id.action_icon);

        if ("qr".equals(homeActionType)) {
            actionIcon.setImageDrawable(ThemeManager
                    .getActionBarIcon(R.drawable.ab_qr_icon));
            actionIcon.setOnClickListener(new OnQRClickListener());
            actionIcon.setVisibility(View.VISIBLE);
            actionIcon.bringToFront();

        } else if ("checkin".equals(homeActionType)
                && !Utils.isEmpty(confMan.getCheckinServices())) {
            actionIcon.setImageDrawable(ThemeManager
                    .getActionBarIcon(R.drawable.ab_checkin_icon));
            actionIcon.setOnClickListener(new OnCheckinClickListener());
            actionIcon.setVisibility(View.VISIBLE);
            actionIcon.bringToFront();
        }
    }

    private void initHeaderImage() {
        // Example of the header check: on a 1280-pixel-high display, 200-pixel buttons with a
        // 20-pixel margin in 2 rows give 1280 - 440 - 50 = 790, so a header is tried. With 6 rows,
        // 1280 - 1320 - 50 is negative and no header is added. parseInt throws
        // NumberFormatException if any of these values is absent or not a number.
        final int buttonHeight = Integer.parseInt(launcherData.getValue("button_height"));
        final int buttonMarginY = Integer.parseInt(launcherData.getValue("button_margin_y"));
        final int rows = Integer.parseInt(launcherData.getValue("rows"));

        int displayHeight = Utils.getDeviceHeight(context);
        int headerHeight = displayHeight - ((buttonHeight + buttonMarginY) * rows) - 50;
        final String headerUrl = launcherData.getValue("header_image_small");

        // headerHeight only decides whether a header fits; the image itself is sized from the
        // display width below.
        if (!Utils.isEmpty(headerUrl) && headerHeight > 0) {
            Bitmap headerBitmap = ImageAccess.getInstance().getImage(headerUrl, context);

            if (null != headerBitmap) {
                RelativeLayout header = new RelativeLayout(context);
                header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                headerImageView = new ImageView(context);
                headerImageView.setImageBitmap(headerBitmap);
                headerImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                int displayWidth = Utils.getDeviceWidth(context);
                // The height keeps the bitmap's aspect ratio at full display width, rounded to the
                // nearest pixel. For example, a 640x200 bitmap on a 720-wide display gives
                // 720*200/640 = 225.
                int headerBackgroundHeight = (int) (((double) displayWidth * headerBitmap.getHeight() / headerBitmap.getWidth()) + 0.5);
                headerImageView.setLayoutParams(new LayoutParams(displayWidth, headerBackgroundHeight));
                header.addView(headerImageView);
                windowContainer.addView(header);
            }
            // The search button is raised whenever search is enabled, even if the bitmap could not
            // be loaded.
            if (!Utils.isFalse(launcherData.getValue("search_enabled"))) {
                searchButton.bringToFront();
            }
        }
    }

    private void initMediaPlayer() {
        mediaPlayer = (MediaPlayerLayoutPro) findViewById(R.id.media_player);
        final String playerEnabled = launcherData.getValue("player_enabled");
        // A disabled player is never attached, since onResume checks the same value. An enabled
        // one is attached here, before onResume's network check.
        if (Utils.isFalse(playerEnabled)) {
            mediaPlayer.setVisibility(View.GONE);
        } else {
            mediaPlayer.attach();
            playerAttached = true;
        }
    }

    private void initTelephonyMgr() {
        phoneListener = new MyPhoneStateListener();
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    protected void onDestroy() {
        // SonicUI is shut down only if the last onResume found an app ID.
        if (hasSonicNotify) {
            SonicUI.get().shutdown();
        }
        super.onDestroy();
        mediaPlayer.cleanup();
        if (null != phoneListener) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public View getContentNavigatorRowView(View convertView, ViewGroup root, SonicContent content) {
        return null;
    }

    @Override
    public void decorateContentNavigatorActivity(SonicContentNavigatorActivity activity) {
        // Only the navigator header is restyled, with a white background; the web view screen is
        // left unchanged below.
        activity.findViewById(R.id.sonic_content_navigator_header).setBackgroundColor(Color.WHITE);
    }

    @Override
    public void decorateContentWebViewActivity(SonicContentWebViewActivity activity) {

    }

    @Override
    public void heardSignal() {
        // The signal is only logged.
        Log.v(TAG, "Heard Signal");
    }

    @Override
    public int getNotificationIconResourceId() {
        return 0;
    }

    private class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            MediaPlayerService mediaStreamer = getMediaStreamer();
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    if (null != mediaStreamer) {
                        // If the phone rings and the call is then answered, the off-hook event
                        // finds the stream already paused and, not being RINGING, keeps the flag.
                        // A call that rings while the stream is not playing sets the flag to
                        // false.
                        if (mediaStreamer.isPlaying()) {
                            mediaPlayer.setWasPlaying(true);
                        } else if (state == TelephonyManager.CALL_STATE_RINGING) {
                            mediaPlayer.setWasPlaying(false);
                        }
                        mediaStreamer.pause();
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    // On idle the stream resumes only if it is still PAUSED and the flag is set,
                    // and clearing the flag afterwards means a later idle does nothing.
                    if (null != mediaStreamer && mediaStreamer.getPlayerState() == MediaPlayerStates.PAUSED
                            && mediaPlayer.wasPlaying()) {
                        mediaStreamer.resume();
                        mediaPlayer.setWasPlaying(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

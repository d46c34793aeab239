/*
 * Basic home activity. It builds a header bar with a background image, a logo or a fallback text
 * title, a recent-activity icon and an optional QR or check-in icon, then adds the navigation bar
 * and reattaches the media player view. Header images are fetched on worker threads and applied on
 * the main thread through the inherited handler. When call state is watched, a listener pauses the
 * stream for calls and resumes it afterwards, keeping a was-playing flag on the player view.
 * onDestroy unregisters that listener and cleans up the player.
 */
package net.lordarel.DJCharly.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.lordarel.DJCharly.R;
import net.lordarel.cache.ImageAccess;
import net.lordarel.constants.AppSections;
import net.lordarel.constants.IntentExtras;
import net.lordarel.constants.MediaPlayerStates;
import net.lordarel.factory.ThreadFactory;
import net.lordarel.helpers.AppContext;
import net.lordarel.helpers.StringHelper;
import net.lordarel.helpers.ThemeManager;
import net.lordarel.helpers.Utils;
import net.lordarel.helpers.ViewBuilder;
import net.lordarel.streaming.MediaPlayerService;
import net.lordarel.userActions.OnCheckinClickListener;
import net.lordarel.userActions.OnQRClickListener;
import net.lordarel.userActions.OnRecentActivityClickListener;
import net.lordarel.views.MediaPlayerLayout;
import net.lordarel.views.NavigationBar;

public class Home extends AbstractHome {
    public static final String TAG = Home.class.getName();

    /**
     * The player view is reattached in onCreate and cleaned up in onDestroy, and the call listener
     * stores its was-playing flag on it.
     */
    private MediaPlayerLayout mediaPlayer;
    /**
     * Set only in check-in mode, so that onActivityResult can continue a check-in with the
     * returned account type; it stays null otherwise.
     */
    private OnCheckinClickListener mCheckinClickListener;
    private ImageView headerLogo;
    /**
     * Null unless initTelephonyMgr ran, and onDestroy uses that to decide whether to unregister.
     */
    private MyPhoneStateListener phoneListener;

    /**
     * Posted to the main thread after the loader thread has fetched the logo. It calls ImageAccess
     * again with the same URL rather than receiving the bitmap, and falls back to the text title
     * when null comes back.
     */
    private Runnable headerLogoReady = new Runnable() {

        @Override
        public void run() {
            Bitmap bm = ImageAccess.getInstance().getImage(confMan.getHeaderLogoUrl(), context);
            if (bm != null) {
                headerLogo.setImageBitmap(bm);
                headerLogo.setVisibility(View.VISIBLE);
            } else {
                // When the logo fails to load, headerLogo stays as it was and the app name is
                // shown instead.
                createTextTitle();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        mediaPlayer = (MediaPlayerLayout) findViewById(R.id.media_player);
        super.initBackground();
        super.initWindowContainer();
        super.initSearchControls();
        // Call-state handling is skipped only when the app_id string resource equals this literal;
        // every other app registers the listener.
        if (!"1219".equals(getString(R.string.app_id))) {
            initTelephonyMgr();
        }
        createHomeHeader();
        new NavigationBar(this, AppSections.HOME, (LinearLayout) findViewById(R.id.navigation_container));
        // The batch download check runs 2000 ms (two seconds) after creation, posted on the shared
        // handler.
        handler.postDelayed(checkForBatchDownload, 2000);

        mediaPlayer.reattach(true);
    }

    private void createHomeHeader() {
        // remove default action bar
        hideActionBar();

        // set the background
        setHeaderBarBackground();

        // set the logo
        final String logoUrl = confMan.getHeaderLogoUrl();
        // With no logo URL, the text title is shown at once and no thread is started.
        if (!Utils.isEmpty(logoUrl)) {
            headerLogo = (ImageView) findViewById(R.id.header_logo);
            headerLogo.setScaleType(ScaleType.CENTER_INSIDE);
            // The worker only fetches the image. The view update goes through handler.post because
            // views may only be changed on the main thread.
            Thread logoLoader = ThreadFactory
                    .newThread(new Runnable() {
                                   public void run() {
                                       ImageAccess.getInstance().getImage(logoUrl, context);
                                       handler.post(headerLogoReady);
                                   }
                               },
                            StringHelper.build(TAG,
                                    "->createHomeHeader() retrieve header bar image"));
            logoLoader.setPriority(Thread.MAX_PRIORITY);
            logoLoader.start();
        } else {
            createTextTitle();
        }

        // add button graphics
        String homeActionType = confMan.getValue("kHomeActionType");

        // Activity History
        ImageView btnActivity = (ImageView) findViewById(R.id.left_icon);
        btnActivity.setImageDrawable(ThemeManager
                .getActionBarIcon(R.drawable.ab_activity_icon));
        btnActivity.setOnClickListener(new OnRecentActivityClickListener());

        // set or hide the secondary icon based on settings
        ImageView btnSecondary = (ImageView) findViewById(R.id.right_icon);
        // The mode comes from kHomeActionType. "qr" shows the QR icon, and "checkin" also needs a
        // non-empty check-in service list. Any other value, or check-in with no services, only
        // hides the divider and leaves the right icon without a listener.
        if ("qr".equals(homeActionType)) {
            btnSecondary.setImageDrawable(ThemeManager
                    .getActionBarIcon(R.drawable.ab_qr_icon));
            btnSecondary.setOnClickListener(new OnQRClickListener());
        } else if ("checkin".equals(homeActionType)
                && !Utils.isEmpty(confMan.getCheckinServices())) {
            btnSecondary.setImageDrawable(ThemeManager
                    .getActionBarIcon(R.drawable.ab_checkin_icon));
            mCheckinClickListener = new OnCheckinClickListener();
            btnSecondary.setOnClickListener(mCheckinClickListener);
        } else {
            findViewById(R.id.right_divider).setVisibility(View.GONE);
        }
    }

    private void setHeaderBarBackground() {
        final RelativeLayout view = (RelativeLayout) findViewById(R.id.header_bar_wrapper);
        final String headerUrl = confMan.getHeaderBackgroundUrl();
        // This follows the same pattern as the logo: fetch off the main thread, then post the
        // background change. A null bitmap falls back to the theme's action bar background, as an
        // empty URL does below.
        if (!Utils.isEmpty(headerUrl)) {
            Thread headerBackgroundLoader = ThreadFactory
                    .newThread(new Runnable() {
                                   public void run() {
                                       final Bitmap bitmap = ImageAccess.getInstance().getImage(headerUrl, context);
                                       handler.post(new Runnable() {

                                           @Override
                                           public void run() {
                                               if (bitmap != null) {
                                                   view.setBackgroundDrawable(new BitmapDrawable(bitmap));
                                               } else {
                                                   view.setBackgroundDrawable(ThemeManager
                                                           .getActionBarBackground(false));
                                               }
                                           }
                                       });
                                   }
                               },
                            StringHelper.build(TAG, "->"));
            headerBackgroundLoader.setPriority(Thread.MAX_PRIORITY);
            headerBackgroundLoader.start();
        } else {
            view.setBackgroundDrawable(ThemeManager.getActionBarBackground(false));
        }
    }

    /**
     * Fallback header that shows the configured app name, centered, in the navigation text color.
     * It is used when no logo URL is set or the logo fails to load.
     */
    private void createTextTitle() {
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        ViewBuilder.titleText(headerTitle, confMan.getAppName());
        headerTitle.setGravity(Gravity.CENTER);
        headerTitle.setTextColor(ThemeManager.getNavigationTextColor());
        headerTitle.setVisibility(View.VISIBLE);
    }

    private void initTelephonyMgr() {
        phoneListener = new MyPhoneStateListener();
        TelephonyManager telephonyManager = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        // LISTEN_CALL_STATE makes the system call onCallStateChanged on each call state change,
        // until onDestroy clears it with LISTEN_NONE.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.cleanup();
        // The listener is only unregistered when initTelephonyMgr ran, because otherwise
        // phoneListener is null.
        if (null != phoneListener) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This activity is restored as the current one before any result is handled.
        AppContext.setCurrentActivity(this);
        switch (requestCode) {
            // Only this request code is handled. A result is ignored when there is no check-in
            // listener, no data, no account-type extra, or an empty type.
            case 208:
                if (mCheckinClickListener != null && data != null
                        && data.hasExtra(IntentExtras.get("accountType"))) {
                    String type = data.getStringExtra(IntentExtras.get("accountType"));
                    if (!Utils.isEmpty(type)) {
                        mCheckinClickListener.checkin(type);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ringing or off-hook notes a playing stream, then pauses it. Idle resumes only a paused stream
     * noted during the call, so a stream the user had paused stays paused.
     */
    private class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            MediaPlayerService mediaStreamer = getMediaStreamer();
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    if (null != mediaStreamer) {
                        if (mediaStreamer.isPlaying()) {
                            mediaPlayer.setWasPlaying(true);
                        } else if (state == TelephonyManager.CALL_STATE_RINGING) {
                            mediaPlayer.setWasPlaying(false);
                        }
                        mediaStreamer.pause();
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    // The player must also be PAUSED, so any other player state leaves the stream
                    // alone even when the flag is set.
                    if (null != mediaStreamer
                            && mediaStreamer.getPlayerState() == MediaPlayerStates.PAUSED
                            && mediaPlayer.wasPlaying()) {
                        mediaStreamer.resume();
                        // Clearing the flag makes the next idle event do nothing.
                        mediaPlayer.setWasPlaying(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

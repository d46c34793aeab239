/*
 * Robolectric tests for the home screen's stream control and for pausing and resuming the stream
 * around phone calls. Each test opens a home activity through Support.open with CONFIG, and the
 * @Before method registers the stream URL with ShadowMediaPlayer so the player can prepare it.
 * MediaPlayerService is reached through its static getInstance, and its playing state outlives the
 * activities. The first test relies on that when a freshly built Home shows "Pause" without any
 * click. The control helper clicks and then drains the main looper, so the text it returns
 * reflects the new state.
 */
package net.lordarel.DJCharly;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import android.view.ViewGroup;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import net.lordarel.DJCharly.home.AbstractHome;
import net.lordarel.DJCharly.home.Home;
import net.lordarel.DJCharly.home.HomePro;
import net.lordarel.streaming.MediaPlayerService;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Single-quoted JSON, which org.json's JSONObject accepts. The stream URL must equal the data
     * source registered in streamCanBePlayed, or ShadowMediaPlayer has no media info for it.
     */
    private static final String CONFIG = "{'kStreamUrl':'http://h/stream','launcher':{'rows':'2','columns':'2','button_height':'100','button_margin_y':'10'}}";

    @Before
    public void streamCanBePlayed() {
        // MediaInfo(1000, 0) gives a 1000 ms duration and a 0 ms preparation delay, so preparing
        // completes as soon as the looper idles.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://h/stream"), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * Clicks the first child of the media_player container and returns that same view, so callers
     * read its text after the click took effect.
     */
    private static TextView control(AbstractHome home) {
        TextView control = (TextView) ((ViewGroup) home.findViewById(R.id.media_player)).getChildAt(0);
        control.performClick();
        // Work the click posts to the main looper runs here; without it the text could still show
        // the old state.
        shadowOf(Looper.getMainLooper()).idle();
        return control;
    }

    @Test
    public void controlPlaysAndPausesAndShowsTheStreamAfterComingBack() throws Exception {
        ActivityController<Home> controller = Support.open(Home.class, CONFIG);
        // Clicks toggle the state: the first click starts playback (Pause), the second pauses
        // (Play), and the third plays again, so the stream is still playing when the activity is
        // torn down.
        assertEquals("Pause", control(controller.get()).getText().toString());
        assertTrue(MediaPlayerService.getInstance().isPlaying());
        assertEquals("Play", control(controller.get()).getText().toString());
        assertEquals("Pause", control(controller.get()).getText().toString());
        controller.pause().stop().destroy();
        // Destroying the activity must leave no bound service connections behind.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());

        // Built directly rather than through Support.open, so the configuration set earlier stays
        // in effect. The control must show "Pause" purely from the service's still-playing state.
        Home back = Robolectric.buildActivity(Home.class).setup().get();
        TextView control = (TextView) ((ViewGroup) back.findViewById(R.id.media_player)).getChildAt(0);
        assertEquals("Pause", control.getText().toString());
    }

    @Test
    public void callsPauseAndResumeTheStreamOnHome() throws Exception {
        calls(Home.class);
    }

    @Test
    public void callsPauseAndResumeTheStreamOnHomePro() throws Exception {
        calls(HomePro.class);
    }

    /**
     * Runs the same call scenario on either home variant. Playback is started on the service
     * directly, and the main looper is idled so preparation finishes before call states change.
     */
    private static void calls(Class<? extends AbstractHome> type) throws Exception {
        var controller = Support.open(type, CONFIG);
        MediaPlayerService service = MediaPlayerService.getInstance();
        service.play("http://h/stream");
        shadowOf(Looper.getMainLooper()).idle();
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call pauses a playing stream.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(service.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // Going offhook and then idle resumes the stream, because the call was what paused it.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(service.isPlaying());

        // After a user pause, the end of a call must not restart playback.
        service.pause();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(service.isPlaying());

        // Once the activity is destroyed, call states no longer reach the service: ringing leaves
        // the resumed stream playing.
        controller.pause().stop().destroy();
        service.resume();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(service.isPlaying());
    }
}

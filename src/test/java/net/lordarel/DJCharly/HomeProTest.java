/*
 * Robolectric tests of the paged home screen: how launcher buttons split into pages and rows, the
 * grid background, header image and search placement, the action icon, the media player and the
 * sonic_logo indicator, each driven by a configuration string. open builds that string from
 * top-level keys plus a launcher object fixing two columns, button height 100 and vertical margin
 * 10, with rows and extra launcher keys varied per test. visibility opens with two rows and
 * reports one view's visibility.
 */
package net.lordarel.DJCharly;

import static net.lordarel.DJCharly.Support.IMG;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.*;
import android.widget.ImageView;

import com.sonicnotify.sdk.ui.SonicUI;
import com.sonicnotify.sdk.ui.activities.SonicContentNavigatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import net.lordarel.DJCharly.home.HomePro;
import net.lordarel.helpers.PreferencesManager;
import net.lordarel.helpers.Utils;

@RunWith(RobolectricTestRunner.class)
public class HomeProTest {
    private static ActivityController<HomePro> open(String top, String rows, String launcher) throws Exception {
        return Support.open(HomePro.class, "{" + top + "'launcher':{" + launcher + "'rows':'" + rows
                + "','columns':'2','button_height':'100','button_margin_y':'10'}}");
    }

    private static int visibility(String top, String launcher, int id) throws Exception {
        return open(top, "2", launcher).get().findViewById(id).getVisibility();
    }

    @Test
    public void launcherPagesTheButtonsAndPageControlFollows() throws Exception {
        // Five buttons in two rows of two columns: four fill page one as two rows, the fifth
        // starts page two alone, giving two pages and two dots.
        HomePro home = open("", "2", "'buttons':[" + "{'url':'http://h/1'},".repeat(4) + "{'url':'http://h/5'}],").get();
        ViewGroup pages = (ViewGroup) ((ViewGroup) home.findViewById(R.id.launcher)).getChildAt(0);
        assertEquals(2, pages.getChildCount());
        assertEquals(2, ((ViewGroup) pages.getChildAt(0)).getChildCount());
        ViewGroup lastRow = (ViewGroup) ((ViewGroup) pages.getChildAt(1)).getChildAt(0);
        assertEquals(1, lastRow.getChildCount());
        ViewGroup dots = home.findViewById(R.id.page_control);
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        // Scrolling by one device width reaches page two, and the page control follows.
        home.findViewById(R.id.launcher).scrollTo(Utils.getDeviceWidth(home), 0);
        assertTrue(dots.getChildAt(1).isSelected());
        lastRow.getChildAt(0).performClick();
        // The lone button on page two launches its own URL.
        assertEquals("http://h/5", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void gridBackgroundShowsOnlyAnImageThatCanBeHad() throws Exception {
        ImageView grid = open("'kGridBackgroundUrl':'" + IMG + "grid_bg.png',", "2", "").get().findViewById(R.id.launcher_bg);
        assertNotNull(grid.getDrawable());
        assertEquals(View.VISIBLE, grid.getVisibility());
        // A URL with no image behind it hides the background view.
        assertEquals(View.GONE, visibility("'kGridBackgroundUrl':'" + IMG + "none.png',", "", R.id.launcher_bg));
    }

    @Test
    public void headerImageTakesTheFullWidthWhenThereIsRoomAndSearchStaysOnTop() throws Exception {
        String header = "'header_image_small':'" + IMG + "header_small.png',";
        HomePro home = open("", "2", header).get();
        ViewGroup window = home.findViewById(R.id.window_container);
        int count = window.getChildCount();
        assertSame(home.findViewById(R.id.search), window.getChildAt(count - 1));
        View image = ((ViewGroup) window.getChildAt(count - 2)).getChildAt(0);
        int width = Utils.getDeviceWidth(home);
        assertEquals(width, image.getLayoutParams().width);
        // Height keeps a 250 to 640 ratio to width; a 480-pixel-wide device gives round(187.5) =
        // 188.
        assertEquals(Math.round(width * 250 / 640f), image.getLayoutParams().height);

        // With nine rows the launcher leaves no room, so no header is added and the window has one
        // child fewer.
        window = open("", "9", header).get().findViewById(R.id.window_container);
        assertEquals(count - 1, window.getChildCount());
    }

    @Test
    public void searchAndActionIconFollowTheConfiguration() throws Exception {
        // The flag written as FALSE in capitals still hides search.
        assertEquals(View.GONE, visibility("", "'search_enabled':'FALSE',", R.id.search));
        assertTrue(open("", "2", "").get().findViewById(R.id.search).hasOnClickListeners());
        assertEquals(View.VISIBLE, visibility("'kHomeActionType':'qr',", "", R.id.action_icon));
        assertEquals(View.VISIBLE, visibility("'kHomeActionType':'checkin','kCheckinServices':'foursquare',", "", R.id.action_icon));
        // The check-in action needs configured services; without them the icon is hidden.
        assertEquals(View.GONE, visibility("'kHomeActionType':'checkin',", "", R.id.action_icon));
    }

    @Test
    public void playerIsAttachedOnceAndHiddenWhenDisabledOrOffline() throws Exception {
        ActivityController<HomePro> controller = open("", "2", "");
        // Repeated pause and resume must not add bindings: exactly one connection stays bound.
        controller.pause().resume().pause().resume();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.media_player).getVisibility());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        assertEquals(View.GONE, visibility("", "'player_enabled':'false',", R.id.media_player));
        // With no active network the player is hidden, as it is when player_enabled is false.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, visibility("", "", R.id.media_player));
    }

    @Test
    public void sonicNotifyShowsItsIndicatorWhenConfiguredAndEnabled() throws Exception {
        PreferencesManager prefs = new PreferencesManager(RuntimeEnvironment.getApplication());
        // The indicator needs both this preference at 1 and kSonicNotifyAppID.
        prefs.setStringPreference("sonicNotifyEnabled", "1");
        ActivityController<HomePro> controller = open("'kSonicNotifyAppID':'sn',", "2", "");
        ViewGroup logo = controller.get().findViewById(R.id.sonic_logo);
        controller.pause().resume();
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertEquals(1, logo.getChildCount());
        logo.getChildAt(0).performClick();
        // The logo's click starts the navigator, which is built from that intent to check its
        // white header.
        SonicContentNavigatorActivity navigator = Robolectric.buildActivity(SonicContentNavigatorActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        View header = navigator.findViewById(R.id.sonic_content_navigator_header);
        assertEquals(Color.WHITE, ((ColorDrawable) header.getBackground()).getColor());
        SonicUI.get().heardSignal();
        // A heard signal is logged as the first message under HomePro.TAG.
        assertEquals("Heard Signal", ShadowLog.getLogsForTag(HomePro.TAG).get(0).msg);
        controller.pause().stop().destroy();
        // Destroying the home screen releases the client.
        assertNull(SonicUI.get().getClient());

        // Without the app id, or with the preference at 0, the indicator stays hidden.
        assertEquals(View.GONE, visibility("", "", R.id.sonic_logo));
        prefs.setStringPreference("sonicNotifyEnabled", "0");
        assertEquals(View.GONE, visibility("'kSonicNotifyAppID':'sn',", "", R.id.sonic_logo));
    }
}

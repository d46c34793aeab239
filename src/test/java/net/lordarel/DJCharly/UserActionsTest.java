/*
 * Robolectric tests for the recent-activity list, the QR scan hand-off and check-in. Activities
 * are built separately, so a started-for-result intent is read from the starter's shadow. The
 * chosen result is handed back by hand with receiveResult. Check-ins post to the local content
 * server, and their toasts arrive asynchronously, so those tests poll with Support.waitFor.
 */
package net.lordarel.DJCharly;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import net.lordarel.DJCharly.home.Home;
import net.lordarel.helpers.LaunchActionHelper;
import net.lordarel.userActions.CheckinChooser;
import net.lordarel.userActions.QRActivity;
import net.lordarel.userActions.RecentActivityList;

@RunWith(RobolectricTestRunner.class)
public class UserActionsTest {
    @Test
    public void recentActivityListsTheOpenedLinksNewestFirst() throws Exception {
        // Two navigation entries. Clicking both records two history entries in click order.
        Home home = Support.open(Home.class, "{'kNavigation':[{'caption':'A','section':'news','url':'http://h/a'},"
                + "{'caption':'B','section':'events','url':'http://h/b'}]}").get();
        ViewGroup bar = home.findViewById(R.id.navigation_container);
        bar.getChildAt(0).performClick();
        bar.getChildAt(1).performClick();
        RecentActivityList list = Robolectric.buildActivity(RecentActivityList.class).setup().get();
        // Newest first: B, clicked second, is at index 0, formatted as section, colon, URL.
        assertEquals("events: http://h/b", list.getListAdapter().getItem(0));
        assertEquals("news: http://h/a", list.getListAdapter().getItem(1));
    }

    @Test
    public void qrLaunchesTheScannedUrlOrSaysThereIsNoScanner() throws Exception {
        QRActivity qr = Robolectric.buildActivity(QRActivity.class).setup().get();
        // QRActivity starts the scanner for a result as soon as it is set up.
        Intent scan = shadowOf(qr).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        // Returning the SCAN_RESULT extra makes QRActivity open that URL, record a history entry
        // in section "qr", and finish.
        shadowOf(qr).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "http://h/qr"));
        assertEquals("http://h/qr", shadowOf(qr).getNextStartedActivity().getDataString());
        assertEquals("qr", LaunchActionHelper.getHistory(qr).get(0).getValue("section"));
        assertTrue(qr.isFinishing());

        // With activity checking on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, as on a device with no scanner. QRActivity then shows the
        // no_scanner toast and finishes.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        QRActivity none = Robolectric.buildActivity(QRActivity.class).setup().get();
        assertEquals(none.getString(R.string.no_scanner), ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void checkinPostsThePickedServiceAndShowsTheAnswer() throws Exception {
        // Path "checkin" reaches the server's /checkin context, and pick 1 is facebook, the second
        // entry of kCheckinServices. The server answers with "Checked in with " followed by the
        // posted type.
        checkin("checkin", 1);
        Support.waitFor(() -> "Checked in with facebook".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void checkinShowsAnErrorWhenThePostFails() throws Exception {
        // No context matches "nowhere", so the server answers 404 and the app shows
        // checkin_failed.
        Home home = checkin("nowhere", 0);
        Support.waitFor(() -> home.getString(R.string.checkin_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Opens Home with the checkin home action and clicks right_icon, which starts CheckinChooser
     * for a result. The chooser is built with that intent and item pick is clicked. The chooser's
     * result code and intent are then delivered back to Home by hand.
     */
    private static Home checkin(String path, int pick) throws Exception {
        Home home = Support.open(Home.class, "{'kHomeActionType':'checkin','kCheckinServices':'foursquare, facebook',"
                + "'kCheckinUrl':'http://localhost:8089/" + path + "'}").get();
        home.findViewById(R.id.right_icon).performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        CheckinChooser chooser = Robolectric.buildActivity(CheckinChooser.class, request.intent).setup().get();
        ListView list = chooser.findViewById(android.R.id.list);
        list.performItemClick(null, pick, pick);
        assertTrue(chooser.isFinishing());
        shadowOf(home).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        return home;
    }
}

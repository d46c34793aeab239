/*
 * Robolectric tests of the classic home screen, each opening Home with a configuration string and
 * checking the header, header buttons, navigation bar, row gallery and cover flow, search, image
 * caching and configuration defaults. ROWS describes three rows: a full one, one with an empty URL
 * and caption, and one with no caption, reused by the gallery, cover-flow and batch tests.
 * Support.waitFor is used wherever a view changes only after an image loads.
 */
package net.lordarel.DJCharly;

import static net.lordarel.DJCharly.Support.IMG;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.*;
import java.time.Duration;

import net.lordarel.DJCharly.home.Home;
import net.lordarel.cache.ImageAccess;
import net.lordarel.helpers.ConfigurationManager;
import net.lordarel.userActions.QRActivity;
import net.lordarel.userActions.RecentActivityList;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String ROWS = "'kHomeRows':[{'url':'http://h/1','image':'" + IMG + "row1.png','caption':'One'},"
            + "{'url':'','image':'" + IMG + "row2.png','caption':''},{'url':'http://h/3','image':'" + IMG + "row3.png'}]";

    @Test
    public void headerShowsTheLogoElseTheAppName() throws Exception {
        Home home = Support.open(Home.class, "{'kHeaderLogoUrl':'" + IMG + "header_logo.png'}").get();
        ImageView logo = home.findViewById(R.id.header_logo);
        Support.waitFor(() -> logo.getVisibility() == View.VISIBLE && logo.getDrawable() != null);
        // While the logo shows, the header bar keeps a plain color background.
        assertTrue(home.findViewById(R.id.header_bar_wrapper).getBackground() instanceof ColorDrawable);

        // The logo URL has no image, so the title shows kAppName and the header background becomes
        // the bitmap from kHeaderBackgroundUrl.
        Home plain = Support.open(Home.class, "{'kAppName':'Charly','kHeaderLogoUrl':'" + IMG + "none.png',"
                + "'kHeaderBackgroundUrl':'" + IMG + "header_bg.png'}").get();
        TextView title = plain.findViewById(R.id.header_title);
        Support.waitFor(() -> title.getVisibility() == View.VISIBLE);
        assertEquals("Charly", title.getText().toString());
        Support.waitFor(() -> plain.findViewById(R.id.header_bar_wrapper).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void headerButtonsFollowTheActionType() throws Exception {
        Home home = Support.open(Home.class, "{'kHomeActionType':'qr'}").get();
        home.findViewById(R.id.left_icon).performClick();
        home.findViewById(R.id.right_icon).performClick();
        // Started activities are queued, so the first read is the left icon's QR screen and the
        // second the right icon's history list.
        assertEquals(QRActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(RecentActivityList.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home = Support.open(Home.class, "{'kHomeActionType':'checkin','kCheckinServices':'foursquare'}").get();
        home.findViewById(R.id.right_icon).performClick();
        // With services configured, the right icon opens the chooser for a result under request
        // code 208.
        assertEquals(208, shadowOf(home).getNextStartedActivityForResult().requestCode);

        home = Support.open(Home.class, "{'kHomeActionType':'checkin'}").get();
        // Check-in without services hides the right divider and leaves the right icon without
        // click handling.
        assertEquals(View.GONE, home.findViewById(R.id.right_divider).getVisibility());
        assertFalse(home.findViewById(R.id.right_icon).hasOnClickListeners());
    }

    @Test
    public void navigationBarMarksTheHomeSectionAndLaunchesItems() throws Exception {
        Home home = Support.open(Home.class, "{'kNavigation':[{'caption':'Home','section':'home','url':'http://h/'},"
                + "{'caption':'News','section':'news','url':'http://h/news'}]}").get();
        ViewGroup bar = home.findViewById(R.id.navigation_container);
        assertEquals(2, bar.getChildCount());
        // The bar marks the item whose section is home, the section Home passes.
        assertTrue(bar.getChildAt(0).isSelected());
        assertFalse(bar.getChildAt(1).isSelected());
        bar.getChildAt(1).performClick();
        assertEquals("http://h/news", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void galleryShowsTheRowsLaunchesThemAndRecyclesWhileAway() throws Exception {
        ActivityController<Home> controller = Support.open(Home.class, "{'kHomeGalleryStyle':'top'," + ROWS + "}");
        Home home = controller.get();
        Gallery gallery = home.findViewById(R.id.gallery);
        Support.waitFor(() -> firstImage(gallery).getDrawable() != null);
        // The top gallery style aligns images to the top with FIT_START.
        assertEquals(ImageView.ScaleType.FIT_START, firstImage(gallery).getScaleType());
        assertEquals("One", ((TextView) ((ViewGroup) gallery.getChildAt(0)).getChildAt(1)).getText().toString());
        gallery.performItemClick(null, 0, 0);
        assertEquals("http://h/1", shadowOf(home).getNextStartedActivity().getDataString());
        gallery.performItemClick(null, 1, 1);
        // Row two has an empty URL, so clicking it starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());

        controller.pause().stop();
        // Stopping the screen drops the row images; restarting loads them again.
        assertNull(firstImage(gallery).getDrawable());
        controller.restart().start().resume();
        Support.waitFor(() -> firstImage(gallery).getDrawable() != null);
    }

    private static ImageView firstImage(Gallery gallery) {
        return (ImageView) ((ViewGroup) gallery.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void coverFlowTitleFollowsTheSelectedRow() throws Exception {
        Home home = Support.open(Home.class, "{'kHomeViewStyle':'CoverFlow'," + ROWS + "}").get();
        Gallery coverFlow = home.findViewById(R.id.coverflow);
        TextView title = home.findViewById(R.id.title);
        Support.waitFor(() -> title.getVisibility() == View.VISIBLE && "One".equals(title.getText().toString()));
        coverFlow.setSelection(1);
        // Row two's caption is empty, so selecting it hides the title.
        Support.waitFor(() -> title.getVisibility() == View.GONE);
    }

    @Test
    public void searchLaunchesTheEncodedQueryAndIgnoresAnEmptyOne() throws Exception {
        Home home = Support.open(Home.class, "{'kSearchUrl':'http://h/s?q='}").get();
        search(home, "dj charly");
        // The query is form-encoded, a space becoming a plus sign, and appended to kSearchUrl.
        assertEquals("http://h/s?q=dj+charly", shadowOf(home).getNextStartedActivity().getDataString());
        search(home, "");
        // An empty query starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private static void search(Home home, String query) {
        home.findViewById(R.id.search).performClick();
        // The dialog's view is its text field; pressing the positive button and idling the looper
        // lets the launch run.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(query);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void batchDownloadCachesEveryRowOnlyOnce() throws Exception {
        String json = "{'kBatchDownload':'true'," + ROWS + "}";
        File cache = Support.open(Home.class, json).get().getCacheDir();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Names ending in .tmp are not counted; the wait ends when three other files exist, one
        // per row.
        Support.waitFor(() -> cache.list((dir, name) -> !name.endsWith(".tmp")).length == 3);

        for (File file : cache.listFiles()) {
            file.delete();
        }
        // After the cache is emptied, a second open in the same process must not fetch every row
        // again, so fewer than three files appear.
        Support.open(Home.class, json);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(500);
        assertTrue(cache.list().length < 3);
    }

    @Test
    public void imagesComeFromMemoryThenDiskThenUrlElseNull() throws Exception {
        Support.configure("{}");
        Support.startServer();
        Context context = RuntimeEnvironment.getApplication();
        ImageAccess images = ImageAccess.getInstance();
        // Nothing answers at this URL and nothing is cached yet, so null comes back.
        String offline = "http://localhost:1/row.png";
        assertNull(images.getImage(offline, context));
        // The disk cache file is named by the URL's hashCode in the cache directory; copying an
        // image there makes the next call read from disk.
        File disk = new File(context.getCacheDir(), String.valueOf(offline.hashCode()));
        Files.copy(Paths.get("stubs/content/row1.png"), disk.toPath());
        Bitmap fromDisk = images.getImage(offline, context);
        assertNotNull(fromDisk);
        disk.delete();
        // With the file gone the same Bitmap instance still returns, so it came from memory.
        assertSame(fromDisk, images.getImage(offline, context));
        assertNotNull(images.getImage(IMG + "row2.png", context));
        // A URL that serves no image gives null.
        assertNull(images.getImage(IMG + "none.png", context));
    }

    @Test
    public void configurationFallsBackToDefaults() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Support.configure("{'kHomeGalleryStyle':''}");
        ConfigurationManager config = ConfigurationManager.getConfig(context);
        // An empty gallery style falls back to default, and an absent launcher gives null.
        assertEquals("default", config.getHomeGalleryStyle());
        assertNull(config.getLauncherData());
        // With no configuration at all the built-in app name is returned.
        Support.configure(null);
        assertEquals("DJ Charly", ConfigurationManager.getConfig(context).getAppName());
    }
}

/*
 * Tests that StartActivity forwards to the right home screen, plus a runnable start that renders
 * the shipped configuration's home screen. The class runs with native graphics on a fixed 480x800
 * mdpi screen, so measuring and drawing produce a real bitmap. The next helper builds
 * StartActivity, checks that it finished itself, and returns the intent it started.
 */
package net.lordarel.DJCharly;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.view.*;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;

import java.io.FileOutputStream;

import net.lordarel.DJCharly.home.Home;
import net.lordarel.DJCharly.home.HomePro;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class StartTest {
    @Test
    public void opensHomeProWithLauncherDataElseHome() throws Exception {
        // A launcher object, even an empty one, selects HomePro. Without the key, Home is started.
        Support.configure("{'launcher':{}}");
        assertEquals(HomePro.class.getName(), next().getComponent().getClassName());
        Support.configure("{}");
        assertEquals(Home.class.getName(), next().getComponent().getClassName());
    }

    private static Intent next() {
        StartActivity launcher = Robolectric.buildActivity(StartActivity.class).setup().get();
        // StartActivity only forwards, so it must be finishing by the time setup returns.
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity();
    }

    /** The README's start: the shipped configuration's home screen; prints its texts, saves a screenshot. */
    @Test
    public void start() throws Exception {
        // The native graphics load on the main thread, before the image loaders use them.
        BitmapFactory.decodeFile("stubs/content/row1.png");
        // A null configuration clears the ConfigurationManager instance, so the shipped file is
        // used.
        Intent next = shadowOf(Support.open(StartActivity.class, null).get()).getNextStartedActivity();
        // The started intent is passed to the new activity so any extras it carries reach the home
        // screen.
        Activity home = (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        final View root = home.getWindow().getDecorView();
        // 150 rounds of idling plus 20 ms sleeps, about 3 seconds, let background image loads from
        // the local content server finish and post their results. Unlike Support.waitFor, this
        // waits a fixed time with no condition.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("Screen: " + home.getClass().getSimpleName());
        print(root);
        // Exact 480x800 specs match the configured qualifier, so every view has a size before
        // draw.
        root.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bm = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bm));
        // The path is relative to the working directory. PNG is lossless, so the quality value 100
        // has no effect.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }

    /**
     * Depth-first walk that skips invisible or gone views together with their whole subtree, and
     * prints only text views with non-empty text.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        // The instanceof test sits in the loop condition, so non-group views run zero iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}

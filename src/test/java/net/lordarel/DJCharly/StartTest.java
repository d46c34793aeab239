package net.lordarel.DJCharly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.lordarel.DJCharly.home.Home;
import net.lordarel.DJCharly.home.HomePro;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void opensHomeProWithLauncherDataElseHome() throws Exception {
        Support.configure("{'launcher':{}}");
        assertEquals(HomePro.class.getName(), start());
        Support.configure("{}");
        assertEquals(Home.class.getName(), start());
    }

    private String start() {
        StartActivity launcher = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity().getComponent().getClassName();
    }
}

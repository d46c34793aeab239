/*
 * Shared setup for the Robolectric tests. configure swaps the ConfigurationManager singleton by
 * reflection and clears ImageAccess's instance. open adds the local content server and hands a
 * started MediaPlayerService to bindService before building the activity. waitFor polls the main
 * looper until a condition holds or time runs out.
 */
package net.lordarel.DJCharly;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.ComponentName;
import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.*;
import java.util.concurrent.Callable;

import contentserver.ContentServer;
import net.lordarel.cache.ImageAccess;
import net.lordarel.helpers.ConfigurationManager;
import net.lordarel.streaming.MediaPlayerService;

public class Support {
    /**
     * Base URL of the /img/ context on the server startServer opens on port 8089.
     */
    public static final String IMG = "http://localhost:8089/img/";

    /** Puts the JSON in place of assets/config.json; null goes back to the file. */
    public static void configure(String json) throws Exception {
        Object config = null;
        if (json != null) {
            // Depends on a declared constructor taking exactly one JSONObject. Without it,
            // getDeclaredConstructor throws NoSuchMethodException.
            Constructor<ConfigurationManager> c = ConfigurationManager.class.getDeclaredConstructor(JSONObject.class);
            c.setAccessible(true);
            config = c.newInstance(new JSONObject(json));
        }
        set(ConfigurationManager.class, "instance", config);
        set(ImageAccess.class, "instance", null);
    }

    /**
     * Static fields only: the null target in f.set means no instance is involved.
     */
    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * The order matters: the configuration and the bind-service shadow must be in place before
     * setup runs create, start and resume, where the activity binds.
     */
    public static <T extends Activity> ActivityController<T> open(Class<T> type, String json) throws Exception {
        configure(json);
        startServer();
        // The device's part: binding hands out a started MediaPlayerService.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayerService.class),
                Robolectric.setupService(MediaPlayerService.class).onBind(null));
        return Robolectric.buildActivity(type).setup();
    }

    public static void startServer() {
        try {
            // A second start on port 8089 fails with an IOException while the first server still
            // holds the port.
            ContentServer.start(8089);
        } catch (IOException runningAlready) {
            // Another sandbox of this run started it.
        }
    }

    /**
     * Checks before each round, up to 250 rounds of 20 ms (about 5 seconds). The final call
     * evaluates the condition once more, so a condition met on the last round still passes.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.call());
    }
}

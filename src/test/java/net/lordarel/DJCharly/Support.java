package net.lordarel.DJCharly;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import contentserver.ContentServer;
import net.lordarel.cache.ImageAccess;
import net.lordarel.helpers.ConfigurationManager;
import net.lordarel.streaming.MediaPlayerService;

/** What the tests share: a configuration of their own, the content server, the device's part. */
public class Support {
    public static final String IMG = "http://localhost:8089/img/";
    private static boolean serverStarted;

    /** Puts the JSON (single quotes allowed) in place of assets/config.json; null goes back to the file. */
    public static void configure(String json) throws Exception {
        Object config = null;
        if (json != null) {
            Constructor<ConfigurationManager> c = ConfigurationManager.class.getDeclaredConstructor(JSONObject.class);
            c.setAccessible(true);
            config = c.newInstance(new JSONObject(json));
        }
        set(ConfigurationManager.class, "instance", config);
        set(ImageAccess.class, "instance", null);
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Starts the screen as the program does, with the server up and the player service bindable. */
    public static <T extends Activity> ActivityController<T> open(Class<T> type, String json) throws Exception {
        configure(json);
        startServer();
        bindPlayerService();
        return Robolectric.buildActivity(type).setup();
    }

    /** The device's part: binding hands out a started MediaPlayerService. */
    public static MediaPlayerService bindPlayerService() {
        MediaPlayerService service = Robolectric.setupService(MediaPlayerService.class);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayerService.class), service.onBind(null));
        return service;
    }

    public static synchronized void startServer() throws Exception {
        if (!serverStarted) {
            ContentServer.start(8089);
            serverStarted = true;
        }
    }

    /** Runs the main looper until the condition holds, 5 s at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.call());
    }
}

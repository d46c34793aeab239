/*
 * Reads config.json from the app assets once into a shared singleton and exposes its fields as
 * strings through DataRow lookups, with getters for known keys. A missing or malformed file is
 * logged and leaves an empty object, so every lookup then returns null or its default. Only the
 * first caller's context is used for the read; later calls ignore their argument.
 */
package net.lordarel.helpers;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;

import net.lordarel.models.DataRow;

public class ConfigurationManager extends DataRow {
    private static ConfigurationManager instance;

    private ConfigurationManager(JSONObject json) {
        super(json);
    }

    public static synchronized ConfigurationManager getConfig(Context context) {
        if (instance == null) {
            JSONObject json = new JSONObject();
            try (InputStream in = context.getAssets().open("config.json")) {
                json = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
            } catch (Exception e) {
                Logger.loge(ConfigurationManager.class.getName(), "Error reading the configuration " + e.toString());
            }
            instance = new ConfigurationManager(json);
        }
        return instance;
    }

    public String getValue(String key, String defaultValue) {
        String value = getValue(key);
        // An empty value and a missing one both take the default, so an empty string in the file
        // counts as unset.
        return Utils.isEmpty(value) ? defaultValue : value;
    }

    public String getHomeGalleryStyle() {
        return getValue("kHomeGalleryStyle", "default");
    }

    public String getHeaderLogoUrl() {
        return getValue("kHeaderLogoUrl");
    }

    public String getHeaderBackgroundUrl() {
        return getValue("kHeaderBackgroundUrl");
    }

    public String getAppName() {
        return getValue("kAppName", "");
    }

    public String getGridBackgroundUrl() {
        return getValue("kGridBackgroundUrl");
    }

    /** Comma-separated service types. */
    public String getCheckinServices() {
        return getValue("kCheckinServices");
    }

    /** The launcher object, null when the configuration has none. */
    public DataRow getLauncherData() {
        // Only a JSON object counts: a launcher key holding any other type also gives null.
        JSONObject launcher = json.optJSONObject("launcher");
        return launcher == null ? null : new DataRow(launcher);
    }
}

/*
 * One shared instance keeps decoded bitmaps in a synchronized map and stores downloaded files in
 * the app cache directory, each named by its URL's hash code. getImage blocks on network and disk,
 * so callers such as BitmapManager and the home batch download run it off the main thread.
 */
package net.lordarel.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.lordarel.helpers.Logger;
import net.lordarel.helpers.Utils;

/**
 * Images by URL: from memory, else from the disk cache, else downloaded into it.
 */
public class ImageAccess {
    public static final String TAG = ImageAccess.class.getName();
    private static ImageAccess instance;
    /**
     * Entries are added on success and are never removed anywhere in this class.
     */
    private final Map<String, Bitmap> memory = Collections.synchronizedMap(new HashMap<String, Bitmap>());

    public static synchronized ImageAccess getInstance() {
        if (instance == null) {
            instance = new ImageAccess();
        }
        return instance;
    }

    /** Null when the image can't be had. */
    public Bitmap getImage(String url, Context context) {
        if (Utils.isEmpty(url)) {
            return null;
        }
        Bitmap bm = memory.get(url);
        if (bm != null) {
            return bm;
        }
        // A file that already exists is decoded without any network request.
        File file = new File(context.getCacheDir(), String.valueOf(url.hashCode()));
        try {
            if (!file.exists()) {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // Any status other than 200 returns null and caches nothing, so the next call
                // tries again.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                // Written aside and renamed, so no reader sees a partial file.
                File part = File.createTempFile("img", null, context.getCacheDir());
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    out.write(in.readAllBytes());
                }
                part.renameTo(file);
            }
            // decodeFile returns null for a file that is not a decodable image. Such a file stays
            // on disk and is decoded again on later calls.
            bm = BitmapFactory.decodeFile(file.getPath());
        } catch (Exception e) {
            Logger.loge(TAG, "Error getting image " + url + " " + e.toString());
        }
        if (bm != null) {
            memory.put(url, bm);
        }
        return bm;
    }
}

package net.lordarel.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads bitmaps into image views off the UI thread.
 */
public class BitmapManager {
    private final ExecutorService loaders = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void loadBitmap(final String url, final ImageView view) {
        // A recycled view shows only the image it was last asked for.
        view.setTag(url);
        loaders.execute(new Runnable() {
            public void run() {
                final Bitmap bm = ImageAccess.getInstance().getImage(url, view.getContext());
                handler.post(new Runnable() {
                    public void run() {
                        if (bm != null && url.equals(view.getTag())) {
                            view.setImageBitmap(bm);
                        }
                    }
                });
            }
        });
    }

    public void destroy() {
        loaders.shutdownNow();
    }
}

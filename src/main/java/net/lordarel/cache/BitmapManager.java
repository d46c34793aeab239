/*
 * Loads images into ImageViews on two worker threads. Each worker takes the bitmap from
 * ImageAccess and hands it to the view on the main looper, where views may be touched. A null
 * bitmap leaves the view unchanged. destroy interrupts running loads and drops queued ones; after
 * that, loadBitmap throws RejectedExecutionException because the pool refuses new tasks.
 */
package net.lordarel.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapManager {
    private final ExecutorService loaders = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void loadBitmap(final String url, final ImageView view) {
        loaders.execute(new Runnable() {
            public void run() {
                final Bitmap bm = ImageAccess.getInstance().getImage(url, view.getContext());
                handler.post(new Runnable() {
                    public void run() {
                        if (bm != null) {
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

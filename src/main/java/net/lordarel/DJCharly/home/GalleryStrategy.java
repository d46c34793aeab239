/*
 * Shows the home rows in a MoroGallery with no spacing between images. It uses a
 * PhotosGalleryAdapter that reads the image and caption fields and applies the scale type chosen
 * from the gallery style. Taps go to the base class's URL launch, and recycle and resume are
 * forwarded to the adapter.
 */
package net.lordarel.DJCharly.home;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

import net.lordarel.DJCharly.PhotosGalleryAdapter;
import net.lordarel.DJCharly.R;
import net.lordarel.helpers.Keys;
import net.lordarel.models.DataRow;
import net.lordarel.views.MoroGallery;

public class GalleryStrategy extends AbstractHomeStrategy {
    public static final String TAG = GalleryStrategy.class.getName();
    private MoroGallery gallery;
    private PhotosGalleryAdapter galleryAdapter;

    public GalleryStrategy(Context context, AbstractHome home, List<DataRow> data) {
        super(context, home, data);
    }

    @Override
    public void init() {
        gallery = (MoroGallery) home.findViewById(R.id.gallery);
        gallery.setVisibility(ImageView.VISIBLE);
        gallery.setOnItemClickListener(this);
        gallery.setSpacing(0);

        galleryAdapter = new PhotosGalleryAdapter();
        // The adapter is set up before setAdapter and setItems, so the first items drawn already
        // use the style and keys.
        galleryAdapter.setScaleType(scaleType);
        galleryAdapter.setImageUrlKey(Keys.get(R.string.K_IMG));
        galleryAdapter.setCaptionKey(Keys.get(R.string.K_CAPTION));
        gallery.setAdapter(galleryAdapter);
        galleryAdapter.setItems(data);
    }

    @Override
    public void recycle() {
        galleryAdapter.recycle(true);
    }

    @Override
    public void resume() {
        galleryAdapter.notifyDataSetChanged();
    }
}

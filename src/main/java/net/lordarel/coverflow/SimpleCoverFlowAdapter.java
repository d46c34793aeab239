/*
 * Gives a gallery one new square ImageView per request, sized to half the device width, and starts
 * its image load through its own BitmapManager using the row field named by imageKey. Every view
 * it creates is kept in imageViews so that recycle can clear their images. convertView is never
 * reused, so the list grows with each getView call until recycle(true) empties it.
 */
package net.lordarel.coverflow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.lordarel.cache.BitmapManager;
import net.lordarel.helpers.Utils;
import net.lordarel.models.DataRow;

public class SimpleCoverFlowAdapter extends BaseAdapter {
    protected final BitmapManager bitmapMgr = new BitmapManager();
    protected final List<ImageView> imageViews = new ArrayList<ImageView>();
    protected List<DataRow> items = new ArrayList<DataRow>();
    protected String imageKey;
    protected ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    protected int size;

    public SimpleCoverFlowAdapter(Context context, String imageKey) {
        this.imageKey = imageKey;
        // A null context, as PhotosGalleryAdapter passes, leaves the size at 0. On a
        // 1080-pixel-wide screen the size is 540.
        size = context == null ? 0 : Utils.getDeviceWidth(context) / 2;
    }

    public void setItems(List<DataRow> items) {
        this.items = items;
        // The caller's list is kept, not copied, so later changes to it show up after the next
        // notify.
        notifyDataSetChanged();
    }

    /** Drops the bitmaps the views hold; all also forgets the views. */
    public void recycle(boolean all) {
        for (ImageView view : imageViews) {
            // The views stay in place but blank, and nothing in this class reloads them.
            view.setImageDrawable(null);
        }
        if (all) {
            imageViews.clear();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = new ImageView(parent.getContext());
        view.setScaleType(scaleType);
        view.setLayoutParams(new Gallery.LayoutParams(size, size));
        imageViews.add(view);
        // The load finishes asynchronously. A missing key gives a null URL, for which ImageAccess
        // returns null, and the view stays empty.
        bitmapMgr.loadBitmap(items.get(position).getValue(imageKey), view);
        return view;
    }
}

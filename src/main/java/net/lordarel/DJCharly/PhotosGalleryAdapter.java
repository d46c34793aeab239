/*
 * Wraps each cover flow image in a full-size frame and, when the row has a caption, lays a bold
 * caption strip with a half-transparent black background across the frame's bottom edge. The
 * no-argument constructor leaves the image key null and the item size 0, so setImageUrlKey must be
 * called before the gallery asks for views. setCaptionKey names the row field that is read for
 * captions.
 */
package net.lordarel.DJCharly;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import net.lordarel.coverflow.SimpleCoverFlowAdapter;
import net.lordarel.helpers.Utils;
import net.lordarel.helpers.ViewBuilder;

public class PhotosGalleryAdapter extends SimpleCoverFlowAdapter {
    private String captionKey;

    public PhotosGalleryAdapter() {
        super(null, null);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setImageUrlKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public void setCaptionKey(String captionKey) {
        this.captionKey = captionKey;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
        // The parent builds the image view, registers it and starts its load. The match-parent
        // params given when it is added to the frame replace the size-by-size gallery params,
        // which are 0 by 0 with this constructor.
        View image = super.getView(position, convertView, parent);
        frame.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // A null captionKey or a missing field gives null here, and then no caption is added.
        String caption = items.get(position).getValue(captionKey);
        if (!Utils.isEmpty(caption)) {
            TextView text = new TextView(parent.getContext());
            ViewBuilder.titleText(text, caption);
            // An alpha of 128 out of 255 gives a roughly half-opaque black behind the text.
            text.setBackgroundColor(Color.argb(128, 0, 0, 0));
            frame.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        return frame;
    }
}

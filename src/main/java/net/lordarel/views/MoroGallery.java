/*
 * A Gallery subclass that adds no behaviour; it only passes its inflation arguments to Gallery.
 */
package net.lordarel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class MoroGallery extends Gallery {
    public MoroGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package net.lordarel.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The launcher screen's player, attached once.
 */
public class MediaPlayerLayoutPro extends MediaPlayerLayout {
    public MediaPlayerLayoutPro(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attach() {
        reattach(true);
    }
}

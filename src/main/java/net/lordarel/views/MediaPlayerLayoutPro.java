/*
 * The same player control with attach, which starts the service before binding so the stream keeps
 * running after this screen unbinds.
 */
package net.lordarel.views;

import android.content.Context;
import android.util.AttributeSet;

public class MediaPlayerLayoutPro extends MediaPlayerLayout {
    public MediaPlayerLayoutPro(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attach() {
        reattach(true);
    }
}

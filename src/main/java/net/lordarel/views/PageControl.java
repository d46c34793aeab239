/*
 * Draws a centred row of small square dots, one per page, with the current page white and the
 * others gray. setPageCount rebuilds the dots and always marks page 0.
 */
package net.lordarel.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class PageControl extends LinearLayout {
    public PageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setPageCount(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            // Sizes and margins are raw pixels, so the dots look smaller on denser screens.
            LayoutParams lp = new LayoutParams(16, 16);
            lp.setMargins(6, 6, 6, 6);
            addView(new View(getContext()), lp);
        }
        setCurrentPage(0);
    }

    public void setCurrentPage(int page) {
        for (int i = 0; i < getChildCount(); i++) {
            // A page outside 0 to count minus 1 leaves every dot gray and unselected.
            getChildAt(i).setSelected(i == page);
            getChildAt(i).setBackgroundColor(i == page ? Color.WHITE : Color.GRAY);
        }
    }
}

/*
 * Builds every page at construction from the configuration's launcher object. Each button's image
 * is loaded through this view's own BitmapManager, and a tap opens the button's url through
 * LaunchActionHelper. Releasing a touch snaps the scroll to the nearest page. Scroll changes
 * report the page under the centre to an optional PageControl, which setPageControl also tells how
 * many pages exist.
 */
package net.lordarel.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import net.lordarel.cache.BitmapManager;
import net.lordarel.constants.AppSections;
import net.lordarel.helpers.ConfigurationManager;
import net.lordarel.helpers.LaunchActionHelper;
import net.lordarel.helpers.Utils;
import net.lordarel.models.DataRow;
import net.lordarel.views.PageControl;

/**
 * The launcher's buttons in pages of rows x columns, side by side, that snap to a page.
 */
public class LauncherHorizontalView extends HorizontalScrollView {
    private final LinearLayout pages;
    private final BitmapManager bitmapMgr = new BitmapManager();
    /**
     * Each page is exactly one device width wide; both snapping and page numbering rely on this.
     */
    private final int pageWidth;
    private PageControl pageControl;

    public LauncherHorizontalView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        pages = new LinearLayout(context);
        addView(pages);
        pageWidth = Utils.getDeviceWidth(context);

        // Requires a launcher object with integer rows, columns, button_height and
        // button_margin_y. A missing or non-numeric value makes parseInt throw
        // NumberFormatException while the view is being constructed.
        DataRow launcher = ConfigurationManager.getConfig(context).getLauncherData();
        int rows = Integer.parseInt(launcher.getValue("rows"));
        int columns = Integer.parseInt(launcher.getValue("columns"));
        // The height and the margin are used directly as pixels in the layout params.
        int buttonHeight = Integer.parseInt(launcher.getValue("button_height"));
        int buttonMarginY = Integer.parseInt(launcher.getValue("button_margin_y"));
        List<DataRow> buttons = launcher.getRows("buttons");
        LinearLayout page = null;
        LinearLayout row = null;
        for (int i = 0; i < buttons.size(); i++) {
            // A new page starts every rows times columns buttons. With 2 rows and 3 columns,
            // buttons 0 and 6 open pages, and buttons 0, 3, 6 and 9 open rows.
            if (i % (rows * columns) == 0) {
                page = new LinearLayout(context);
                page.setOrientation(LinearLayout.VERTICAL);
                pages.addView(page, new LinearLayout.LayoutParams(pageWidth, LayoutParams.WRAP_CONTENT));
            }
            // A page's capacity is a multiple of columns, so every new page also starts a new row
            // and no row spans two pages.
            if (i % columns == 0) {
                row = new LinearLayout(context);
                // The weight sum equals the column count and each button weighs 1. A short last
                // row therefore keeps buttons at the same width and leaves the rest of the row
                // blank.
                row.setWeightSum(columns);
                page.addView(row);
            }
            // Final so that the click listener captures this particular button.
            final DataRow button = buttons.get(i);
            ImageView view = new ImageView(context);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new LaunchActionHelper(context, button.getValue("url"), AppSections.HOME);
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, buttonHeight, 1);
            lp.topMargin = buttonMarginY;
            row.addView(view, lp);
            bitmapMgr.loadBitmap(button.getValue("image"), view);
        }
    }

    public void setPageControl(PageControl pageControl) {
        this.pageControl = pageControl;
        // The count comes from the pages already built, so this may be called at any time after
        // construction.
        pageControl.setPageCount(pages.getChildCount());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Rounds to the nearest page. With width 1080, a release at scroll 600 snaps to 1080,
            // and a release at 500 snaps back to 0.
            smoothScrollTo(Math.round(getScrollX() / (float) pageWidth) * pageWidth, 0);
        }
        return handled;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (pageControl != null) {
            // Adding half a page before the integer division picks the page that holds the screen
            // centre: scroll 600 with width 1080 gives (600 + 540) / 1080 = 1.
            pageControl.setCurrentPage((l + pageWidth / 2) / pageWidth);
        }
    }
}

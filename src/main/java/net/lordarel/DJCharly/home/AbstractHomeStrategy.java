/*
 * Shared base for the home screen's image strategies. The constructor stores the host activity,
 * its context and the row list, and picks an image scale type from the configured gallery style.
 * Subclasses bind a view to the rows in init() and register this object as that view's item
 * listener. A tap then reads the row's URL field and hands it to LaunchActionHelper under the home
 * section.
 */
package net.lordarel.DJCharly.home;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.List;

import net.lordarel.DJCharly.R;
import net.lordarel.cache.BitmapManager;
import net.lordarel.constants.AppSections;
import net.lordarel.helpers.AppContext;
import net.lordarel.helpers.ConfigurationManager;
import net.lordarel.helpers.LaunchActionHelper;
import net.lordarel.helpers.Logger;
import net.lordarel.helpers.Utils;
import net.lordarel.models.DataRow;

public abstract class AbstractHomeStrategy implements IHomeStrategy, AdapterView.OnItemClickListener {
    public static final String TAG_ABSTRACT_HOME_STRATEGY = AbstractHomeStrategy.class
            .getName();
    protected Context context;
    protected AbstractHome home;
    /**
     * Each strategy gets its own manager, and shutdownBitmapManager is the only place here that
     * destroys it.
     */
    protected BitmapManager bitmapMgr = new BitmapManager();
    protected Handler handler = new Handler();

    /**
     * This default stays when the configured style is anything other than "bottom", "top" or
     * "center", so "fill" keeps CENTER_CROP.
     */
    protected ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    protected List<DataRow> data;
    protected ConfigurationManager confMan;

    public AbstractHomeStrategy(Context context, AbstractHome home, List<DataRow> data) {
        this.context = context;
        this.home = home;
        this.data = data;

        confMan = ConfigurationManager.getConfig(AppContext.get());
        String style = confMan.getHomeGalleryStyle();
        // The comparisons are case-sensitive, so a style of "Top" keeps the default scale type.
        if (style.equals("bottom")) {
            scaleType = ImageView.ScaleType.FIT_END;
        } else if (style.equals("top")) {
            scaleType = ImageView.ScaleType.FIT_START;
        } else if (style.equals("center")) {
            scaleType = ImageView.ScaleType.FIT_CENTER;
        }
    }

    public void shutdownBitmapManager() {
        if (bitmapMgr != null) {
            bitmapMgr.destroy();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The position indexes data directly, so the adapter's items must be in the same order
            // as this list. A bad index or a failed launch is caught and logged rather than ending
            // the click handler.
            launchURL(data.get(position).getValue(R.string.K_URL));
        } catch (Exception e) {
            Logger.loge(TAG_ABSTRACT_HOME_STRATEGY, "Error starting home link activity "
                    + e.toString());
        }
    }

    private void launchURL(String url) {
        try {
            // Rows with no URL are ignored, so tapping them does nothing.
            if (!Utils.isEmpty(url)) {
                // Constructing the helper is what starts the action, and the instance is not kept.
                new LaunchActionHelper(context, url, AppSections.HOME);
            }
        } catch (Exception e) {
            Logger.loge(TAG_ABSTRACT_HOME_STRATEGY, "Error starting home link activity "
                    + e.toString());
        }
    }

    /**
     * Lets a subclass tie a fixed URL to a single image view, with the same empty check and error
     * logging as list taps.
     */
    protected class OnImageClickListener implements View.OnClickListener {
        private String url;

        public OnImageClickListener(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            launchURL(url);
        }
    }
}

/*
 * Applies shared setup to cover flows and title text. It wires the adapter and any listeners
 * given, and styles text as bold 18sp in the configured navigation text colour. coverFlowTitleText
 * adds a black drop shadow on top of the same style.
 */
package net.lordarel.helpers;

import android.graphics.Typeface;
import android.widget.AdapterView;
import android.widget.TextView;

import net.lordarel.coverflow.CoverFlow;
import net.lordarel.coverflow.SimpleCoverFlowAdapter;

public class ViewBuilder {
    public static void coverFlow(CoverFlow coverFlow, SimpleCoverFlowAdapter adapter,
            AdapterView.OnItemClickListener clickListener,
            AdapterView.OnItemSelectedListener selectedListener) {
        coverFlow.setAdapter(adapter);
        if (clickListener != null) {
            coverFlow.setOnItemClickListener(clickListener);
        }
        if (selectedListener != null) {
            coverFlow.setOnItemSelectedListener(selectedListener);
        }
    }

    public static void coverFlowTitleText(TextView view, String text) {
        titleText(view, text);
        // The shadow has radius 2 and is offset one pixel right and one pixel down.
        view.setShadowLayer(2, 1, 1, 0xFF000000);
    }

    public static void titleText(TextView view, String text) {
        view.setText(text);
        view.setTextColor(ThemeManager.getNavigationTextColor());
        view.setTextSize(18);
        view.setTypeface(Typeface.DEFAULT_BOLD);
    }
}

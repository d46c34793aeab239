/*
 * Fills a horizontal container with one equally wide text button per configured navigation row.
 * The button whose section equals the current section is marked selected and gets the selected
 * action-bar background, and tapping any button launches that row's URL under its section through
 * LaunchActionHelper.
 */
package net.lordarel.views;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lordarel.helpers.ConfigurationManager;
import net.lordarel.helpers.LaunchActionHelper;
import net.lordarel.helpers.ThemeManager;
import net.lordarel.helpers.ViewBuilder;
import net.lordarel.models.DataRow;

public class NavigationBar {
    public NavigationBar(final Activity activity, String section, LinearLayout container) {
        for (final DataRow item : ConfigurationManager.getConfig(activity).getRows("kNavigation")) {
            TextView button = new TextView(activity);
            ViewBuilder.titleText(button, item.getValue("caption"));
            button.setGravity(Gravity.CENTER);
            // Selection is set before the background so isSelected picks the matching drawable; a
            // null section here throws.
            button.setSelected(section.equals(item.getValue("section")));
            button.setBackgroundDrawable(ThemeManager.getActionBarBackground(button.isSelected()));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new LaunchActionHelper(activity, item.getValue("url"), item.getValue("section"));
                }
            });
            // Zero width with weight 1 shares the bar evenly, so three items each get a third of
            // it.
            container.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }
}

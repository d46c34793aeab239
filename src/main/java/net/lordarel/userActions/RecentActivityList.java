/*
 * Shows the launch history as one text line per entry, in the order LaunchActionHelper.getHistory
 * returns them, and posts a banner request once the list is set.
 */
package net.lordarel.userActions;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lordarel.DJCharly.R;
import net.lordarel.framework.AbstractAdmobListActivity;
import net.lordarel.helpers.LaunchActionHelper;
import net.lordarel.helpers.StringHelper;
import net.lordarel.models.DataRow;

public class RecentActivityList extends AbstractAdmobListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);
        initAdmob();
        List<String> lines = new ArrayList<String>();
        for (DataRow row : LaunchActionHelper.getHistory(this)) {
            // Each line is the section, a colon and space, then the URL, so a row in section news
            // reads news: followed by its URL.
            lines.add(StringHelper.build(row.getValue("section"), ": ", row.getValue("url")));
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
        handler.post(requestAd);
    }
}

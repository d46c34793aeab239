/*
 * Shows the home rows in the CoverFlow view. init finds and reveals the view, fills a
 * SimpleCoverFlowAdapter keyed on the image field, and sends taps to the base class's URL launch.
 * Selecting an item puts that row's caption in the title view. resume re-enables layout and asks
 * the adapter to redraw.
 */
package net.lordarel.DJCharly.home;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

import net.lordarel.DJCharly.R;
import net.lordarel.coverflow.CoverFlow;
import net.lordarel.coverflow.SimpleCoverFlowAdapter;
import net.lordarel.events.OnItemSelectedAdapter;
import net.lordarel.helpers.Keys;
import net.lordarel.helpers.Utils;
import net.lordarel.helpers.ViewBuilder;
import net.lordarel.models.DataRow;

public class CoverFlowStrategy extends AbstractHomeStrategy {
    private CoverFlow coverFlow;
    private SimpleCoverFlowAdapter coverFlowAdapter;
    private TextView title;

    public CoverFlowStrategy(Context context, AbstractHome home, List<DataRow> data) {
        super(context, home, data);
    }

    @Override
    public void init() {
        coverFlow = (CoverFlow) home.findViewById(R.id.coverflow);
        coverFlow.setVisibility(View.VISIBLE);
        coverFlowAdapter = new SimpleCoverFlowAdapter(context, Keys.get(R.string.K_IMG));
        ViewBuilder.coverFlow(coverFlow, coverFlowAdapter, null,
                new OnCoverFlowSelectedListener());
        title = (TextView) home.findViewById(R.id.title);
        // The title starts empty until the first selection event supplies a caption.
        ViewBuilder.coverFlowTitleText(title, "");
        // The adapter gets the same list object that the base class and the selection listener
        // index by position, so the positions line up.
        coverFlowAdapter.setItems(data);
        coverFlow.setOnItemClickListener(this);
    }

    @Override
    public void recycle() {
        coverFlowAdapter.recycle(true);
    }

    @Override
    public void resume() {
        // Layout is re-enabled before the refresh so the redraw that notifyDataSetChanged triggers
        // is laid out.
        coverFlow.setSkipLayout(false);
        coverFlowAdapter.notifyDataSetChanged();
    }

    private class OnCoverFlowSelectedListener extends OnItemSelectedAdapter {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String caption = data.get(position).getValue(R.string.K_CAPTION);
            // An empty caption hides the title with GONE, so it takes no space instead of showing
            // a blank line.
            if (!Utils.isEmpty(caption)) {
                title.setText(caption);
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }
        }
    }
}

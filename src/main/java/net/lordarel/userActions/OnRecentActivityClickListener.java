/*
 * Opens the list of recently launched actions, started from the clicked view's context.
 */
package net.lordarel.userActions;

import android.content.Intent;
import android.view.View;

public class OnRecentActivityClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        v.getContext().startActivity(new Intent(v.getContext(), RecentActivityList.class));
    }
}

/*
 * Lists the configured check-in services and returns the tapped one to the caller as the activity
 * result, then closes. The list comes from splitting the comma-separated configuration value, and
 * a banner request is posted once the list is built.
 */
package net.lordarel.userActions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import net.lordarel.DJCharly.R;
import net.lordarel.constants.IntentExtras;
import net.lordarel.framework.AbstractAdmobFragmentListActivity;
import net.lordarel.helpers.ConfigurationManager;

public class CheckinChooser extends AbstractAdmobFragmentListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);
        initAdmob();
        // Split keeps entries exactly as written, so blanks around commas survive here and are
        // trimmed only when returned; an empty setting gives a single empty entry.
        final String[] services = ConfigurationManager.getConfig(this).getCheckinServices().split(",");
        ListView list = (ListView) findViewById(android.R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, services));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The service name goes back under the extra key IntentExtras gives for
                // accountType; trim drops the blanks left by the split.
                setResult(RESULT_OK, new Intent().putExtra(IntentExtras.get("accountType"), services[position].trim()));
                finish();
            }
        });
        handler.post(requestAd);
    }
}

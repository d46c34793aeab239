/*
 * Sends the launch to HomePro when the configuration holds a launcher object and to Home
 * otherwise, then finishes so that back navigation skips this screen.
 */
package net.lordarel.DJCharly;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import net.lordarel.DJCharly.home.Home;
import net.lordarel.DJCharly.home.HomePro;
import net.lordarel.helpers.ConfigurationManager;

public class StartActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean launcher = ConfigurationManager.getConfig(this).getLauncherData() != null;
        startActivity(new Intent(this, launcher ? HomePro.class : Home.class));
        finish();
    }
}

/*
 * Activity base that gives subclasses a Handler on the looper of the thread that creates the
 * activity.
 */
package net.lordarel.framework;

import android.app.Activity;
import android.os.Handler;

public abstract class AbstractFragmentListActivity extends Activity {
    protected Handler handler = new Handler();
}

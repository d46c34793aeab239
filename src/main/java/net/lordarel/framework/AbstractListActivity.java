/*
 * ListActivity base that gives subclasses a Handler on the looper of the thread that creates the
 * activity.
 */
package net.lordarel.framework;

import android.app.ListActivity;
import android.os.Handler;

public abstract class AbstractListActivity extends ListActivity {
    protected Handler handler = new Handler();
}

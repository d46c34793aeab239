/*
 * Selection listener that does nothing, letting subclasses override only onItemSelected or only
 * onNothingSelected.
 */
package net.lordarel.events;

import android.view.View;
import android.widget.AdapterView;

public class OnItemSelectedAdapter implements AdapterView.OnItemSelectedListener {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

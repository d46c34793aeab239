// Stand-in for the SonicNotify SDK client interface.
package com.sonicnotify.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import com.sonicnotify.sdk.core.objects.SonicContent;
import com.sonicnotify.sdk.ui.activities.SonicContentNavigatorActivity;
import com.sonicnotify.sdk.ui.activities.SonicContentWebViewActivity;

public interface SonicUIClient {
    View getContentNavigatorRowView(View convertView, ViewGroup root, SonicContent content);
    void decorateContentNavigatorActivity(SonicContentNavigatorActivity activity);
    void decorateContentWebViewActivity(SonicContentWebViewActivity activity);
    void heardSignal();
    int getNotificationIconResourceId();
}

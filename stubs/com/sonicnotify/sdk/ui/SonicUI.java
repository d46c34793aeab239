// Stand-in for the SonicNotify SDK: keeps the client and calls it back where the SDK would.
package com.sonicnotify.sdk.ui;

import android.content.Context;

public class SonicUI {
    private static final SonicUI INSTANCE = new SonicUI();
    private SonicUIClient client;
    String appId;

    public static SonicUI get() { return INSTANCE; }

    public void initialize(Context context, SonicUIClient client, String appId, Class<?> rClass) {
        this.client = client;
        this.appId = appId;
    }

    public void shutdown() { client = null; }

    public SonicUIClient getClient() { return client; }

    // the stand-in's entry for a heard signal
    public void heardSignal() {
        if (client != null) client.heardSignal();
    }
}

// Stand-in for the SonicNotify SDK: keeps the client and calls it back where the SDK would.
package com.sonicnotify.sdk.ui;

import android.content.Context;

public class SonicUI {
    private static final SonicUI INSTANCE = new SonicUI();
    private SonicUIClient client;

    public static SonicUI get() { return INSTANCE; }

    public void initialize(Context context, SonicUIClient client, String appId, Class<?> rClass) { this.client = client; }

    public void shutdown() { client = null; }

    public SonicUIClient getClient() { return client; }

    /** Where the stand-in hears a signal. */
    public void heardSignal() {
        if (client != null) client.heardSignal();
    }
}

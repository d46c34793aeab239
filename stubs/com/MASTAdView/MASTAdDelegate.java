// Stand-in for the MAST ad SDK.
package com.MASTAdView;

public class MASTAdDelegate {
    public interface AdDownloadEventHandler {
        void onDownloadBegin(MASTAdView v);
        void onDownloadEnd(MASTAdView v);
        void onDownloadError(MASTAdView v, String errorMessage);
        void onAdViewable(MASTAdView v);
    }

    private AdDownloadEventHandler handler;

    public void setAdDownloadHandler(AdDownloadEventHandler h) { handler = h; }
    public AdDownloadEventHandler getAdDownloadHandler() { return handler; }
}

// Stand-in for the AdMob SDK request.
package com.google.ads;

public class AdRequest {
    public enum ErrorCode { NETWORK_ERROR }
}

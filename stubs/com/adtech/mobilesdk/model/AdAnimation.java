// Stand-in for the ADTECH mobile SDK animation setting.
package com.adtech.mobilesdk.model;

public enum AdAnimation { TOP_TO_BOTTOM }

// Stand-in for the SonicNotify SDK content object.
package com.sonicnotify.sdk.core.objects;

public class SonicContent {
}

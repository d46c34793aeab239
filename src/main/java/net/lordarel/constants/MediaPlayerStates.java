/*
 * Integer codes for media player states, running from stopped at 0 to paused at 3.
 */
package net.lordarel.constants;

public class MediaPlayerStates {
    public static final int STOPPED = 0;
    public static final int PREPARING = 1;
    public static final int PLAYING = 2;
    public static final int PAUSED = 3;
}

/*
 * Streams one URL through a single MediaPlayer and keeps its own state value, which callers read
 * and one Runnable listener is told about. play releases any earlier player, prepares the new one
 * asynchronously, and moves the state from PREPARING to PLAYING once prepared, or to STOPPED on a
 * player error or a setup exception. pause acts only from PLAYING and resume only from PAUSED, so
 * calls in any other state are ignored. The static instance is set in onCreate and cleared in
 * onDestroy, and binding through LocalBinder hands out that same object.
 */
package net.lordarel.streaming;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import net.lordarel.constants.MediaPlayerStates;
import net.lordarel.helpers.Logger;

/**
 * Plays one stream. The running instance is reachable while it lives.
 */
public class MediaPlayerService extends Service {
    public static final String TAG = MediaPlayerService.class.getName();
    /**
     * Static, so any caller in the process reaches the live service through getInstance, which
     * returns null before onCreate and after onDestroy.
     */
    private static MediaPlayerService instance;
    private final IBinder binder = new LocalBinder();
    private MediaPlayer player;
    private int state = MediaPlayerStates.STOPPED;
    /**
     * Only one listener is kept: setState runs it after every change, and setting a new one
     * replaces the old.
     */
    private Runnable stateListener;

    public static MediaPlayerService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        instance = null;
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void play(String url) {
        try {
            // Each call starts over with a fresh player, so calling play while a stream runs
            // releases the old stream first.
            if (player != null) {
                player.release();
            }
            player = new MediaPlayer();
            player.setDataSource(url);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    setState(MediaPlayerStates.PLAYING);
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    setState(MediaPlayerStates.STOPPED);
                    // Returning true reports the error as handled, so MediaPlayer does not go on
                    // to call a completion listener.
                    return true;
                }
            });
            // PREPARING is set before prepareAsync so the listener hears it first; in this state
            // pause, resume and the layout's toggle do nothing until onPrepared moves to PLAYING.
            setState(MediaPlayerStates.PREPARING);
            player.prepareAsync();
        } catch (Exception e) {
            Logger.loge(TAG, "Error playing " + url + " " + e.toString());
            setState(MediaPlayerStates.STOPPED);
        }
    }

    /**
     * Reads the tracked state, not MediaPlayer, so it is false while preparing even though a
     * player already exists.
     */
    public boolean isPlaying() {
        return state == MediaPlayerStates.PLAYING;
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            setState(MediaPlayerStates.PAUSED);
        }
    }

    public void resume() {
        if (state == MediaPlayerStates.PAUSED) {
            player.start();
            setState(MediaPlayerStates.PLAYING);
        }
    }

    public int getPlayerState() {
        return state;
    }

    public void setStateListener(Runnable stateListener) {
        this.stateListener = stateListener;
    }

    private void setState(int state) {
        this.state = state;
        if (stateListener != null) {
            stateListener.run();
        }
    }

    public class LocalBinder extends Binder {
        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }
    }
}

/*
 * Puts one play/pause button in a LinearLayout and drives MediaPlayerService through a bound
 * connection. The layout is both the ServiceConnection and the service's state listener, so each
 * state change re-runs run, which relabels the button. Owners call reattach to bind and cleanup to
 * stop listening and unbind; until connected, taps are ignored and the button reads play.
 * wasPlaying is only stored here for the owner to read back.
 */
package net.lordarel.views;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import net.lordarel.DJCharly.R;
import net.lordarel.constants.MediaPlayerStates;
import net.lordarel.helpers.ConfigurationManager;
import net.lordarel.streaming.MediaPlayerService;

/**
 * A play/pause control for the configured stream, bound to MediaPlayerService.
 */
public class MediaPlayerLayout extends LinearLayout implements ServiceConnection, Runnable {
    private final Button control;
    private MediaPlayerService service;
    private boolean bound;
    private boolean wasPlaying;

    public MediaPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        control = new Button(context);
        control.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        addView(control, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Labels the button play before any service is connected.
        run();
    }

    /** Binds to the service, started first so that the stream outlives this screen. */
    public void reattach(boolean startService) {
        Intent intent = new Intent(getContext(), MediaPlayerService.class);
        if (startService) {
            getContext().startService(intent);
        }
        // bound records whether binding succeeded, so cleanup unbinds only a connection that
        // exists.
        bound = getContext().bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    public void cleanup() {
        if (service != null) {
            // The listener is cleared first so the service stops calling back into a layout that
            // is going away.
            service.setStateListener(null);
            service = null;
        }
        if (bound) {
            getContext().unbindService(this);
            bound = false;
        }
    }

    public void setWasPlaying(boolean wasPlaying) {
        this.wasPlaying = wasPlaying;
    }

    public boolean wasPlaying() {
        return wasPlaying;
    }

    /**
     * PLAYING pauses, PAUSED resumes and STOPPED starts the configured stream afresh; PREPARING
     * matches none of these, so taps while buffering do nothing.
     */
    private void toggle() {
        if (service == null) {
            return;
        }
        if (service.isPlaying()) {
            service.pause();
        } else if (service.getPlayerState() == MediaPlayerStates.PAUSED) {
            service.resume();
        } else if (service.getPlayerState() == MediaPlayerStates.STOPPED) {
            service.play(ConfigurationManager.getConfig(getContext()).getValue("kStreamUrl"));
        }
    }

    @Override
    public void run() {
        // Runs from the constructor, on connect and disconnect, and from the service after each
        // state change.
        control.setText(service != null && service.isPlaying() ? R.string.pause : R.string.play);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = ((MediaPlayerService.LocalBinder) binder).getService();
        service.setStateListener(this);
        run();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
        run();
    }
}

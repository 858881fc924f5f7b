/*
 * A process-wide singleton that drives playback by posting tickRunnable to a Handler once per
 * frame interval. attach supplies the PlaybackState and the listener. Each tick advances the
 * state, reports a frame only when the index changed, always reports progress, and wraps to the
 * start after the end, so ticking continues until stop. Because the instance is shared, a later
 * attach replaces the state and listener for every user.
 */
package com.norsabex.android.msky.app.flight.weather.overlay;

import android.os.Handler;

public class PlaybackController {

    private static class InstanceHolder {
        private static final PlaybackController INSTANCE = new PlaybackController();
    }
    private PlaybackController() {
    }

    public static final PlaybackController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Created without a Looper, so it posts to the looper of the thread that first calls
     * getInstance.
     */
    private Handler handler = new Handler();
    private PlaybackState state;
    public PlaybackListener listener;
    private boolean ready;

    public void attach(PlaybackListener listener,PlaybackState state) {
        this.listener = listener;
        this.state=state;
        ready=true;
    }

    private Runnable tickRunnable = new Runnable() {
        public void run() {
            state.advance();
            if (state.isChanged())
                listener.onFrame(state.getCurrentIndex());
             listener.onProgress(state.getFraction());

            if (state.isFinished())
                state.seekFraction(0f);

            handler.postDelayed(tickRunnable, state.getFrameInterval());
        };
    };


    private boolean isConfigured() {
        return tickRunnable != null && state != null && listener != null;
    }

    public void stop() {
        if (isConfigured())
            handler.removeCallbacks(tickRunnable);
    }

    public void seekTo(float fraction) {
        if (isConfigured()) {
            state.setElapsed(state.getTotalDuration() * fraction);
            // Posts a tick at once, which advances one interval from the seek point before the
            // next delayed tick.
            handler.post(tickRunnable);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public interface PlaybackListener {
        void onProgress(float progress);

        void onFrame(int frame);
    }
}

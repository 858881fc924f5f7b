/*
 * Holds both the axis drawing parameters and the playback clock for a fixed number of frames. The
 * clock runs from 0 to totalDuration milliseconds. setElapsed maps the elapsed time to a frame
 * index and a 0..1 fraction and records whether the index moved, which PlaybackController uses to
 * report only new frames. stepCount separately counts finished image loads.
 */
package com.norsabex.android.msky.app.flight.weather.overlay;

import android.graphics.Color;

public class PlaybackState {
    public float offsetX = 0;
    public int timeLabelCount = 9;
    public int labelStep = 5;
    public float barLength = 700;
    public float baseY = 60;
    public float labelOffset = 120;
    public float tickLength = 20;
    public float dotRadius;
    private float fraction = 0f;
    public int activeColor = Color.parseColor("#a2d011");
    public int inactiveColor = Color.GRAY;
    public int hiddenColor = Color.GRAY;
    public int textColor = Color.WHITE;

    private long totalDuration = 3000L;
    private long frameInterval = 20;

    public PlaybackState(int len) {
        this.frameTotal = len;
        if (len == 0)
            return;

        // Shrinks the tick interval to one frame's duration when a frame is shorter than 20 ms.
        // 200 frames give 3000 / 200 = 15 ms, while 10 frames give 300 ms per frame and keep the
        // 20 ms interval.
        if ((totalDuration / len) < frameInterval) {
            frameInterval = totalDuration / len;
        }
    }

    public void advance() {

        // Steps one interval at a time but never past the end: from 2990 the next step lands on
        // 3000, not 3010.
        if ((elapsed < totalDuration) && (elapsed + frameInterval <= totalDuration))
            setElapsed(elapsed + frameInterval);
        else
            setElapsed(totalDuration);
    }

    public float maxValue;

    private int frameIndexFor(float value) {
        float dt = totalDuration / frameTotal;

        if (frameTotal == 0) {
            return -1;
        }
        double ffrac = (value >= 0) ? value : 0.0f;
        ffrac = (ffrac > totalDuration) ? totalDuration : ffrac;
        // Rounds to the nearest frame, with ties going to the even index. With 10 frames of 300 ms
        // each, 450 gives index 2 and 750 also gives 2; at totalDuration the index equals
        // frameTotal.
        int frame = (int) Math.rint(ffrac / dt);
        return frame;
    }

    private float frameTotal;
    private int currentIndex;
    private float elapsed = 0f;
    private boolean changed = true;

    public void setElapsed(float timeStamp) {
        elapsed = timeStamp;
        int index = frameIndexFor(timeStamp);
        if (currentIndex == index) {
            changed = false;
        } else {
            currentIndex = index;
            changed = true;
        }

        fraction = elapsed / totalDuration;
    }

    public boolean isFinished() {
        return elapsed >= totalDuration;
    }

    public boolean isChanged() {
        return changed;
    }

    public long getFrameInterval() {
        return frameInterval;
    }

    public float getFraction() {
        return fraction;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public void seekFraction(float fraction) {
        this.fraction = fraction;

        setElapsed(fraction * totalDuration);
    }

    private float stepCount = 0;

    public void incrementStep() {
        stepCount += 1;
    }

    /**
     * Stays false until a first load is counted, then becomes true only once the count equals
     * frameTotal.
     */
    public boolean isLastStep() {
        if (stepCount == 0)
            return false;

        return frameTotal == stepCount;
    }

    public boolean hasFrames() {
        return frameTotal > 0;
    }
}

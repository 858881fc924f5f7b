/*
 * Plays a fixed number of frames over a duration by reposting one Runnable on a Handler. Each
 * frame's index and progress fraction go to a listener, along with a tag that names the run. The
 * constructor works out the frame count and the delay between frames. setListener must be called
 * before start, because a run with no listener does nothing and posts nothing further. The frame
 * counter is only reset in the constructor, so a later start on the same instance posts a run that
 * reports no frames.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.animation;

import android.os.Handler;

/**
 * 按帧数播放的动画(播放的animator)
 */
public class FrameAnimator {

    private String           tag        = "";                                           // 区分是哪一个动画过程启动了

    private long             duration   = 1000;                                         // 毫秒为单位
    private long             frameCount = 10;                                           // 帧数
    private long             frameDelay;                                                // 毫秒为单位
    private int              currentFrame;

    /**
     * Created with the field, so it binds to the Looper of the thread that constructs the
     * animator. Every frame and every listener callback runs on that thread, which must have a
     * Looper.
     */
    private Handler          handler    = new Handler();
    private FrameListener    listener;
    /**
     * Each run reports the current frame and then posts itself again after frameDelay, as long as
     * currentFrame is at most frameCount. Frames 0 through frameCount are reported, which is
     * frameCount + 1 callbacks. Once currentFrame passes frameCount, nothing more is posted and
     * the chain stops.
     */
    private Runnable         frameRunnable = new Runnable() {

                                               @Override
                                               public void run() {
                                                   if (null != listener) {
                                                       if (currentFrame == 0) {
                                                           listener.onStart(tag);
                                                       }
                                                       if (currentFrame <= frameCount) {
                                                           float fraction = (float) currentFrame
                                                                   / (float) frameCount;
                                                           listener.onFrameChange(tag, currentFrame,
                                                                   fraction);
                                                           currentFrame++;
                                                           handler.postDelayed(frameRunnable,
                                                                   frameDelay);
                                                       }
                                                       // Checked after the increment. With frameCount 3,
                                                       // the run that reports frame 2 raises the counter to
                                                       // 3 and calls onEnd. The next run still reports
                                                       // frame 3 with fraction 1.0.
                                                       if (currentFrame == frameCount) {
                                                           listener.onEnd(tag);
                                                       }
                                                   }
                                               }
                                           };

    /**
     * 
     * @param duration 动画过程时间
     * @param factor 1s的持续时间切成多少份
     */
    public FrameAnimator(String tag, long duration, float factor) {
        this.duration = duration;
        // The product is cast to long before dividing by 1000. Duration 500 with factor 30 gives
        // 15000 / 1000 = 15 frames. Duration 500 with factor 1.5 gives 750 / 1000 = 0 frames.
        this.frameCount = (long) (this.duration * factor) / 1000;
        this.tag = tag;
        this.currentFrame = 0;
        // With 30 frames over 1000 ms the delay is 33 ms. If duration times factor is below 1000,
        // frameCount is 0 and the whole duration is used as the delay.
        this.frameDelay = this.frameCount > 0 ? this.duration / this.frameCount : this.duration;
    }

    /**
     * The first frame is posted with no delay; the runnable schedules every later frame after
     * frameDelay.
     */
    public void start() {
        if (canStart()) {
            handler.post(frameRunnable);
        }
    }

    /**
     * A run may start when either duration or frameCount is positive. A zero duration also gives
     * zero frames, so nothing is ever posted.
     */
    private boolean canStart() {
        if ((this.duration > 0 || this.frameCount > 0) && this.handler != null
                && this.frameRunnable != null) {
            return true;
        }
        return false;
    }

    public void setListener(FrameListener listener) {
        this.listener = listener;
    }

    /**
     * Every callback receives the tag given to the constructor, so one listener can tell several
     * animators apart.
     */
    public interface FrameListener {

        void onStart(String tag);

        void onFrameChange(String tag, int currentFrame, float fraction);

        void onEnd(String tag);
    }
}

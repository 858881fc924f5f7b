package com.norsabex.android.msky.checkin.virtualcabin.view.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Runs the fade of one seat from 0 to 1 over the given time, at the given frames a second, and
 * reports each frame (its sequence number and progress) to the listener.
 */
public class SeatAnimator {

    public interface AnimatorListener {
        void onAnimationUpdate(String seatNo, int sequence, float current);

        void onAnimationStart(String seatNo);

        void onAnimationEnd(String seatNo);
    }

    private final String seatNo;
    private final long duration;
    private final float framesPerSecond;
    private AnimatorListener animatorListener;

    public SeatAnimator(String seatNo, long duration, float framesPerSecond) {
        this.seatNo = seatNo;
        this.duration = duration;
        this.framesPerSecond = framesPerSecond;
    }

    public void setAnimatorListener(AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        if (framesPerSecond > 0) {
            ValueAnimator.setFrameDelay((long) (1000 / framesPerSecond));
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animatorListener != null) {
                    float current = (Float) animation.getAnimatedValue();
                    int sequence = (int) (animation.getCurrentPlayTime() * framesPerSecond / 1000);
                    animatorListener.onAnimationUpdate(seatNo, sequence, current);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (animatorListener != null) {
                    animatorListener.onAnimationStart(seatNo);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animatorListener != null) {
                    animatorListener.onAnimationEnd(seatNo);
                }
            }
        });
        animator.start();
    }
}

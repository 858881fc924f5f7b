// Stand-in for nineoldandroids' obfuscated name "a.k": a value animator, handing on to the served
// nineoldandroids ValueAnimator. Obfuscated members: b(int...) ofInt, a(j, Object...) ofObject,
// b(long) duration, b(int) repeat mode, a(int) repeat count, a(b) update listener, a() start,
// b() cancel, h() animated value.
package com.nineoldandroids.a;

import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

public class k extends a {
    /** Hears each animation frame. */
    public interface b {
        void a(k animation);
    }

    private final ValueAnimator animator;

    private k(ValueAnimator animator) {
        this.animator = animator;
    }

    public static k b(int... values) {
        return new k(ValueAnimator.ofInt(values));
    }

    public static k a(final j evaluator, Object... values) {
        return new k(ValueAnimator.ofObject(new TypeEvaluator<Object>() {
            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                return evaluator.a(fraction, startValue, endValue);
            }
        }, values));
    }

    public k b(long durationMs) {
        animator.setDuration(durationMs);
        return this;
    }

    /** Repeat mode: 1 restart, 2 reverse. */
    public void b(int repeatMode) {
        animator.setRepeatMode(repeatMode);
    }

    /** Repeat count; -1 repeats for ever. */
    public void a(int repeatCount) {
        animator.setRepeatCount(repeatCount);
    }

    public void a(final b listener) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.a(k.this);
            }
        });
    }

    public Object h() {
        return animator.getAnimatedValue();
    }

    @Override
    public void a() {
        animator.start();
    }

    @Override
    public void b() {
        animator.cancel();
    }
}

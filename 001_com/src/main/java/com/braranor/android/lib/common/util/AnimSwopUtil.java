package com.braranor.android.lib.common.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Swaps two views on a row (departure and arrival city) by sliding each to the other's place.
 * The views keep their positions in the layout; the animations stay applied after they end, so
 * after setAnimFromLeftToRight the left view is drawn at the right one's place and vice versa,
 * and setAnimFromRightToLeft slides them back.
 */
public class AnimSwopUtil {

    private static final long DURATION = 300;

    public static void setAnimFromLeftToRight(Context context, View left, View right) {
        setAnimFromLeftToRight(context, left, right, null);
    }

    public static void setAnimFromRightToLeft(Context context, View left, View right) {
        setAnimFromRightToLeft(context, left, right, null);
    }

    /**
     * The listener, if any, hears the left view's animation.
     */
    public static void setAnimFromLeftToRight(Context context, View left, View right, Animation.AnimationListener listener) {
        int distance = distance(left, right);
        start(left, 0, distance, listener);
        start(right, 0, -distance, null);
    }

    public static void setAnimFromRightToLeft(Context context, View left, View right, Animation.AnimationListener listener) {
        int distance = distance(left, right);
        start(left, distance, 0, listener);
        start(right, -distance, 0, null);
    }

    /**
     * Distance between the two views' left edges.
     */
    private static int distance(View left, View right) {
        return right.getLeft() - left.getLeft();
    }

    private static void start(View view, int fromX, int toX, Animation.AnimationListener listener) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
        animation.setDuration(DURATION);
        animation.setFillAfter(true);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        view.startAnimation(animation);
    }
}

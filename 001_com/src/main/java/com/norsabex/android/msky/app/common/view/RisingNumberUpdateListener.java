package com.norsabex.android.msky.app.common.view;

import android.animation.ValueAnimator;

/**
 * Each frame of RisingNumberFlipView's count-up: the animated value's digits (ones in slot 0, up
 * to five slots) are turned on the slots, from the digit each slot showed before.
 */
class RisingNumberUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final RisingNumberFlipView view;

    RisingNumberUpdateListener(RisingNumberFlipView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        int slots = Math.min(String.valueOf(value).length(), view.currentDigits.length);
        int divisor = 1;
        for (int i = 0; i < slots; i++) {
            int digit = value / divisor % 10;
            divisor *= 10;
            view.currentDigits[i] = digit;
            view.setDigitImages(view.previousDigits[i], digit, view.topBackViews[i], view.bottomBackViews[i],
                    view.topFrontViews[i], view.bottomFrontViews[i], view.topAnimations[i], view.bottomAnimations[i]);
            view.previousDigits[i] = digit;
        }
    }
}

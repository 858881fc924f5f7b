package com.norsabex.android.msky.app.module.friend;

import android.view.animation.Animation;

/** Listener of the planets' push-up animation; the animation needs no follow-up. */
class ShineAnimationListener implements Animation.AnimationListener {
    private final FriendContactStaticActivity activity;

    ShineAnimationListener(FriendContactStaticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

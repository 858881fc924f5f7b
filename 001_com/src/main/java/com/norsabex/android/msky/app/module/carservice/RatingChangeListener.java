package com.norsabex.android.msky.app.module.carservice;

import android.view.View;

import com.braranor.android.lib.common.view.RatingBar;

/**
 * The service score chosen on CarServiceDriverCommentActivity: keeps it, enables submit for a
 * score above 0, and shows the comment input only for scores 1 to 4 (a 5 sends no comment).
 */
class RatingChangeListener implements RatingBar.OnRatingChangeListener {
    private final CarServiceDriverCommentActivity activity;

    RatingChangeListener(CarServiceDriverCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChange(int ratingCount) {
        activity.score = ratingCount;
        activity.btnDriverCommentSubmit.setEnabled(ratingCount > 0);
        activity.etTktnumInput.setVisibility(ratingCount > 0 && ratingCount < 5 ? View.VISIBLE : View.INVISIBLE);
    }
}

package com.norsabex.android.msky.app.module.skypeas;

import android.content.Intent;
import android.view.View;

/**
 * The particulars entry: opens the prediction's particulars (its issue once a detail has loaded),
 * unless the loaded detail forbids the jump (jumpDetail 0).
 */
class ParticularClickListener implements View.OnClickListener {
    private final SkypeasPredictDetailActivity activity;

    ParticularClickListener(SkypeasPredictDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.predictDetail != null && activity.predictDetail.getJumpDetail() == 0) {
            return;
        }
        Intent intent = new Intent(activity, SkypeasPredictParticularActivity.class);
        if (activity.flightInfo != null) {
            intent.putExtra("issueId", activity.flightInfo.getIssueId());
        }
        activity.startActivity(intent);
    }
}

package com.norsabex.android.msky.app.module.flightcomment;

import android.view.View;

import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cUserCommentDetailRuler;

/** The praise icon: praises (or takes back the praise of) the shown comment. */
class PraiseClickListener implements View.OnClickListener {
    private final FlightCommentDetailActivity activity;
    private final S2cUserCommentDetailRuler.Comment comment;

    PraiseClickListener(FlightCommentDetailActivity activity, S2cUserCommentDetailRuler.Comment comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        activity.praiseComment(comment.topicId);
    }
}

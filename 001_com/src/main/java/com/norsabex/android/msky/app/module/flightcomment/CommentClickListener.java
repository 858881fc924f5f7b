package com.norsabex.android.msky.app.module.flightcomment;

import android.view.View;

/** The comment icon under the comment: answer the topic itself (type 1, no reply id) with the keyboard up. */
class CommentClickListener implements View.OnClickListener {
    private final FlightCommentDetailActivity activity;

    CommentClickListener(FlightCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.replyType = 1;
        activity.subId = 0L;
        activity.replyEdit.setHint("写点评论吧");
        activity.replyEdit.requestFocus();
        activity.showKeyboard();
    }
}

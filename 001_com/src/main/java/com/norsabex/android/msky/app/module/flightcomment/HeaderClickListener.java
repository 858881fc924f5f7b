package com.norsabex.android.msky.app.module.flightcomment;

import android.view.View;

/** A tap on the comment itself: the input goes back to commenting on the topic (type 1, no reply id), as the program's detail page. */
class HeaderClickListener implements View.OnClickListener {
    private final FlightCommentDetailActivity activity;

    HeaderClickListener(FlightCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.replyEdit.setText("");
        activity.replyEdit.setHint("写点评论吧");
        activity.replyType = 1;
        activity.subId = 0L;
    }
}

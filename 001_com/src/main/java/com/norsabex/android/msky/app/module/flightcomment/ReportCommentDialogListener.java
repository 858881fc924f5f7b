package com.norsabex.android.msky.app.module.flightcomment;

import android.content.DialogInterface;

/** "Report this comment?" after a long press on someone else's comment: confirmed, it is reported (1800008). */
class ReportCommentDialogListener implements DialogInterface.OnClickListener {
    private final FlightCommentDetailActivity.CommentLongClickListener listener;

    ReportCommentDialogListener(FlightCommentDetailActivity.CommentLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.activity().reportComment(listener.comment.topicId);
    }
}

package com.norsabex.android.msky.app.module.flightcomment;

import android.content.DialogInterface;

/** "Delete this comment?" after a long press on an own comment: confirmed, the comment is deleted (1800013). */
class DeleteCommentDialogListener implements DialogInterface.OnClickListener {
    private final FlightCommentDetailActivity.CommentLongClickListener listener;

    DeleteCommentDialogListener(FlightCommentDetailActivity.CommentLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.activity().deleteComment(listener.comment.topicId);
    }
}

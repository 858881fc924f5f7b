package com.norsabex.android.msky.app.module.flightcomment;

import android.content.DialogInterface;

/** The menu's delete, confirmed: the whole comment of the page is deleted (1800007). */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final FlightCommentDetailActivity activity;

    DeleteConfirmListener(FlightCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.detailRuler != null && activity.detailRuler.comment != null) {
            activity.deleteTopic(activity.detailRuler.comment.topicId);
        }
    }
}

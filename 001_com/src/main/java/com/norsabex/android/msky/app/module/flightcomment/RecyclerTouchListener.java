package com.norsabex.android.msky.app.module.flightcomment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cUserCommentDetailRuler;

import java.util.List;

/**
 * A tap on a reply: unless the reply cannot be answered (pressFlag 1), the input switches to answering
 * it (type 2, its id) and says whom it answers (as the program's detail page).
 */
class RecyclerTouchListener extends OnItemClickListener {
    private final FlightCommentDetailActivity activity;

    RecyclerTouchListener(FlightCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<S2cUserCommentDetailRuler.SubComments> replies = activity.detailRuler == null ? null : activity.detailRuler.subComments;
        if (replies == null || position < 0 || position >= replies.size()) {
            return;
        }
        S2cUserCommentDetailRuler.SubComments reply = replies.get(position);
        if (reply.pressFlag != 1) {
            activity.replyType = 2;
            activity.subId = reply.id;
            activity.showReplyHint(position);
        }
    }
}

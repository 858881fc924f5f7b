package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;

import com.norsabex.android.msky.app.social.flightcomment.adapter.FlightCommentDetailAdapter;
import com.norsabex.android.msky.app.social.flightcomment.s2c.S2cUserCommentDetailRuler;

import java.util.List;

/**
 * The replies of the older comment detail page (app.module.flightcomment): the program's reply rows
 * (FlightCommentDetailAdapter) under the names that page calls.
 */
public class SubCommentAdapter extends FlightCommentDetailAdapter {

    public SubCommentAdapter(List<S2cUserCommentDetailRuler.SubComments> data, Context context, S2cUserCommentDetailRuler ruler) {
        super(data, context, ruler);
    }

    public void setDetail(S2cUserCommentDetailRuler ruler) {
        setRuler(ruler);
    }

    public void setData(List<S2cUserCommentDetailRuler.SubComments> replies) {
        setNewData(replies);
    }

    public void removeAllHeaderViews() {
        removeAllHeaderView();
    }

    /** Rows fade in only when enabled; they appear without animation otherwise (the adapter's default). */
    public void setAnimationEnabled(boolean enabled) {
        if (enabled) {
            openLoadAnimation();
        }
    }
}

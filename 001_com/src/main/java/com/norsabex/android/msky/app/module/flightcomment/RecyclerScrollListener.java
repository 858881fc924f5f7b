package com.norsabex.android.msky.app.module.flightcomment;

import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener of the reply list. Nothing on the page follows the scrolling (pull-to-refresh is the
 * SwipeRefreshLayout's own), so it keeps the default callbacks.
 */
class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    private final FlightCommentDetailActivity activity;

    RecyclerScrollListener(FlightCommentDetailActivity activity) {
        this.activity = activity;
    }
}

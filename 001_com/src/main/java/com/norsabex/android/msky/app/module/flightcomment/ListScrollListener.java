package com.norsabex.android.msky.app.module.flightcomment;

import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener of the comment list. Nothing on the page follows the scrolling (load-more is off,
 * pull-to-refresh is the SwipeRefreshLayout's own), so it keeps the default callbacks.
 */
class ListScrollListener extends RecyclerView.OnScrollListener {
    private final FlightCommentHomeFragment fragment;

    ListScrollListener(FlightCommentHomeFragment fragment) {
        this.fragment = fragment;
    }
}

package com.norsabex.android.msky.app.module.flightcomment;

/** Ends the pull-to-refresh spinner once an answer of the comment list is shown. */
class PostRefreshRunnable implements Runnable {
    private final FlightCommentHomeFragment fragment;

    PostRefreshRunnable(FlightCommentHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(false);
    }
}

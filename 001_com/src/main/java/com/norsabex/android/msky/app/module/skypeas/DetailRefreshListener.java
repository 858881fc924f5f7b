package com.norsabex.android.msky.app.module.skypeas;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down reloads the first page of the tab's skypeas details; pull-up appends the next page.
 */
class DetailRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    private final SkypeasDetailFragment fragment;
    private final SkypeasPredictDetailActivity activity;

    DetailRefreshListener(SkypeasDetailFragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    /** The prediction detail's pull: reloads the detail now (the minute cycle starts again), the indicator closes after 2 s. */
    DetailRefreshListener(SkypeasPredictDetailActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    private void reloadPrediction() {
        activity.uiHandler.sendEmptyMessageDelayed(1, 2000);
        activity.handler.removeCallbacks(activity.reloadTask);
        activity.handler.post(activity.reloadTask);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (activity != null) {
            reloadPrediction();
            return;
        }
        fragment.refreshMode = 0;
        fragment.pageNo = 1;
        fragment.loadDetails();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (activity != null) {
            reloadPrediction();
            return;
        }
        fragment.refreshMode = 1;
        fragment.pageNo += 1;
        fragment.loadDetails();
    }
}

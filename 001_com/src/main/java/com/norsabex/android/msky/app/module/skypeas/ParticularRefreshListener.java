package com.norsabex.android.msky.app.module.skypeas;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down on the predict details only closes the indicator; pull-up loads the next page when the
 * server said there is one (nextPage 1), else tells there is no more.
 */
class ParticularRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    private final SkypeasPredictParticularActivity activity;

    ParticularRefreshListener(SkypeasPredictParticularActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.handler.sendEmptyMessageDelayed(1, 1000);
        if (activity.nextPage == 1) {
            activity.loadingMore = true;
            activity.showHeader = false;
            activity.requestDetails();
        } else {
            Toast.makeText(activity.context, "没有更多内容了", Toast.LENGTH_SHORT).show();
        }
    }
}

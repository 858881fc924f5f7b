package com.norsabex.android.msky.app.module.skypeas;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The predict home's pulls: down reloads page 1 (the list is replaced, the header stays once); up
 * loads the next page when the server said there is one (nextPage 1), else says there is no more.
 */
class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    private final SkypeasPredictHomeActivity activity;

    HomeRefreshListener(SkypeasPredictHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.handler.sendEmptyMessageDelayed(1, 1000);
        activity.page = 1;
        activity.loadingMore = false;
        activity.showHeader = false;
        activity.requestHome();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.handler.sendEmptyMessageDelayed(1, 1000);
        if (activity.nextPage == 1) {
            activity.loadingMore = true;
            activity.showHeader = false;
            activity.requestHome();
        } else {
            Toast.makeText(activity.context, "没有更多内容了", Toast.LENGTH_SHORT).show();
        }
    }
}

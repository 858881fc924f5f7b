package com.norsabex.android.msky.activity.community;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pulled down: the topics are loaded again from page 1. */
class TopicRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
    private final CommunityListActivity activity;

    TopicRefreshListener(CommunityListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
        activity.reloadTopicList();
    }
}

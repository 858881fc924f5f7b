package com.norsabex.android.msky.activity.community;

import com.norsabex.android.msky.view.OnLoadMoreListener;

/** Scrolled to the end: the next page of topics (pageIndex) is asked for. */
class TopicLoadMoreListener implements OnLoadMoreListener
{
    private final CommunityListActivity activity;

    TopicLoadMoreListener(CommunityListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadMore()
    {
        activity.requestTopicList(false);
    }
}

package com.norsabex.android.msky.app.common.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.braranor.android.lib.common.view.XListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.norsabex.android.msky.view.OnLoadMoreListener;

/**
 * The module community's topic list: the older screens' pull-to-refresh topic list, heard by one
 * listener (pulled down: onRefresh; scrolled to its end: onLoadMore until told there is no more data).
 */
public class PullToRefreshPLAMultiColumnListView
        extends com.norsabex.android.msky.view.pulltorefresh.PullToRefreshPLAMultiColumnListView {

    public PullToRefreshPLAMultiColumnListView(Context context) {
        super(context);
    }

    public PullToRefreshPLAMultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final XListView.IXListViewListener listener) {
        setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                listener.onRefresh();
            }
        });
        setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                listener.onLoadMore();
            }
        });
    }

    /** A reload from the first page begins: paging allowed again, back at the top. */
    public void startRefresh() {
        prepareRefreshing();
    }

    /** Shows the refreshing header and asks the listener to refresh, as a pull would. */
    public void autoRefresh() {
        startRefreshing();
    }

    /** The refresh is over: the header goes away. */
    public void stopRefresh() {
        onRefreshComplete();
    }

    /** The server has no more pages. */
    public void setNoMoreData() {
        onLoadAllFinished();
    }

    /** The list is emptied for a reload from the first page. */
    public void resetList() {
        refreshList();
    }
}

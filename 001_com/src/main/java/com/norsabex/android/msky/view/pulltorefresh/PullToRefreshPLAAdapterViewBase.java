package com.norsabex.android.msky.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.norsabex.android.msky.view.OnLoadMoreListener;

/**
 * The pull-to-refresh list of the community topics: pulled down it refreshes (OnRefreshListener);
 * scrolled to its end it asks its load-more listener for the next page until told that all pages
 * are loaded (onLoadAllFinished); a new refresh allows paging again.
 */
public class PullToRefreshPLAAdapterViewBase extends PullToRefreshListView
{
    private boolean allLoaded;

    public PullToRefreshPLAAdapterViewBase(Context context)
    {
        super(context);
    }

    public PullToRefreshPLAAdapterViewBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void setOnLoadMoreListener(final OnLoadMoreListener listener)
    {
        super.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {
                if (!allLoaded && listener != null)
                {
                    listener.onLoadMore();
                }
            }
        });
    }

    /** The server has no more pages: the list stops asking for them. */
    public void onLoadAllFinished()
    {
        allLoaded = true;
    }

    public boolean isAllLoaded()
    {
        return allLoaded;
    }

    /** Back to the first row, paging allowed again (the caller asks for page 1). */
    public void prepareRefreshing()
    {
        allLoaded = false;
        getRefreshableView().setSelection(0);
    }

    /** Shows the refreshing header and calls the refresh listener, as a pull would. */
    public void startRefreshing()
    {
        setRefreshing();
    }

    /** The list is about to be reloaded from page 1 by its screen. */
    public void refreshList()
    {
        prepareRefreshing();
    }
}

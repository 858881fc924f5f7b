package com.norsabex.android.msky.app.common.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The module screens' pull-to-refresh list (as the layouts name it): the older screens' list,
 * pulled down it tells its OnRefreshListener; its footer (addFooter) can be shown and hidden.
 */
public class PullToRefreshListView extends com.norsabex.android.msky.view.pulltorefresh.PullToRefreshListView {

    /** Told when the list is pulled down. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private View footer;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                listener.onRefresh();
            }
        });
    }

    @Override
    public void addFooter(View footer) {
        this.footer = footer;
        super.addFooter(footer);
    }

    public void showFooter() {
        if (footer != null) {
            footer.setVisibility(View.VISIBLE);
        }
    }

    public void hideFooter() {
        if (footer != null) {
            footer.setVisibility(View.GONE);
        }
    }
}

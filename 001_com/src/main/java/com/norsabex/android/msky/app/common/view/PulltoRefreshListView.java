package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norsabex.android.msky.view.ListRefreshListener;

/**
 * The module friend screens' pull-to-refresh list: the program's pull-to-refresh list
 * (msky.view.PulltoRefreshListView) under the listener and completion names these screens call.
 */
public class PulltoRefreshListView extends com.norsabex.android.msky.view.PulltoRefreshListView {

    /** Told when the list is pulled down to refresh. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    public PulltoRefreshListView(Context context) {
        super(context);
    }

    public PulltoRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setonRefreshListener(final OnRefreshListener listener) {
        setOnRefreshListener(new ListRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    /** The refresh is done: the header shows the update time again. */
    public void onRefreshComplete() {
        refreshComplete();
    }
}

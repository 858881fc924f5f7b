package com.norsabex.android.msky.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.norsabex.android.msky.view.OnLoadMoreListener;

/**
 * The older screens' pull-to-refresh list: the library list, which also tells a load-more
 * listener when its last row comes into view.
 */
public class PullToRefreshListView extends com.handmark.pulltorefresh.library.PullToRefreshListView {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnLoadMoreListener(final OnLoadMoreListener listener) {
		getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (listener != null && scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					listener.onLoadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/** The list's rows. */
	public void bindAdapter(android.widget.ListAdapter adapter) {
		setAdapter(adapter);
	}

	/** The list's rows (as bindAdapter). */
	public void setListAdapter(android.widget.ListAdapter adapter) {
		setAdapter(adapter);
	}

	/** A view above the rows (not selectable). */
	public void addHeader(android.view.View header) {
		addHeaderView(header, null, false);
	}

	/** Told when a row is tapped (positions count the header rows). */
	public void setItemClickListener(android.widget.AdapterView.OnItemClickListener listener) {
		setOnItemClickListener(listener);
	}
}

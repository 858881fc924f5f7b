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

	/** A view above the rows (not selectable). */
	public void addHeader(android.view.View header) {
		addHeaderView(header, null, false);
	}

	/** Told when a row is tapped (positions count the header rows). */
	public void setItemClickListener(android.widget.AdapterView.OnItemClickListener listener) {
		setOnItemClickListener(listener);
	}

	private boolean loading;

	/** A view below the rows (not selectable). */
	public void addFooter(android.view.View footer) {
		getRefreshableView().addFooterView(footer, null, false);
	}

	/** A page is being loaded: the load-more listener is not told again until it is done. */
	public void startLoading() {
		loading = true;
	}

	/** The page asked for came (or failed): the list may ask for more again. */
	public void stopLoading() {
		loading = false;
		onRefreshComplete();
	}

	/** The list starts over (as after stopLoading). */
	public void resetLoading() {
		stopLoading();
	}

	/** Told when the last row comes into view and no page is being loaded. */
	public void setRefreshListener(final OnLoadMoreListener listener) {
		setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				if (!loading) {
					listener.onLoadMore();
				}
			}
		});
	}
}

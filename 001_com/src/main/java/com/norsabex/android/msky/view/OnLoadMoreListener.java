package com.norsabex.android.msky.view;

import com.braranor.android.lib.common.view.XListView;

/**
 * Hears a paged list (XListView's listener, under the older screens' name): pulled down it asks
 * for the previous page, pulled up for the next one. Screens that page differently answer
 * onRefresh / onLoadMore themselves.
 */
public interface OnLoadMoreListener extends XListView.IXListViewListener {

	/** Pulled down: the page before the ones shown. */
	default void onPrevPage() {
	}

	/** Pulled up: the page after the ones shown. */
	default void onNextPage() {
	}

	@Override
	default void onRefresh() {
		onPrevPage();
	}

	@Override
	default void onLoadMore() {
		onNextPage();
	}
}

package com.norsabex.android.msky.view;

/**
 * Told by {@link PulltoRefreshGridview} when the header was pulled far enough and let go: the
 * screen reloads its cells and then calls {@link PulltoRefreshGridview#refreshComplete()}.
 */
public interface GridRefreshListener {
	void onRefresh();
}

package com.norsabex.android.msky.view;

/**
 * Told by {@link PulltoRefreshListView} when the header was pulled far enough and let go: the
 * screen reloads its rows and then calls {@link PulltoRefreshListView#refreshComplete()}.
 */
public interface ListRefreshListener {
	void onRefresh();
}

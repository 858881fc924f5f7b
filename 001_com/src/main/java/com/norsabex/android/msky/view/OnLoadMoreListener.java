package com.norsabex.android.msky.view;

import com.braranor.android.lib.common.view.XListView;

/**
 * Hears a list that is pulled to refresh (onRefresh) or scrolled to its end (onLoadMore); the
 * older screens' name for XListView's listener.
 */
public interface OnLoadMoreListener extends XListView.IXListViewListener {
}

package com.braranor.android.lib.common.view.messagelist.messages.ptr;

/**
 * Told when a pull on the {@link PullToRefreshLayout} starts a refresh.
 */
public interface PtrHandler {

    void onRefreshBegin(PullToRefreshLayout frame);
}

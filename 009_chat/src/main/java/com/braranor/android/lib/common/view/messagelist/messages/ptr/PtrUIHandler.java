package com.braranor.android.lib.common.view.messagelist.messages.ptr;

/**
 * A view that follows the pull of a {@link PullToRefreshLayout}: its position and refresh states.
 */
public interface PtrUIHandler {

    /**
     * The header is back at rest.
     */
    void onUIReset(PullToRefreshLayout frame);

    void onUIRefreshBegin(PullToRefreshLayout frame);

    void onUIRefreshComplete(PullToRefreshLayout frame);

    /**
     * @param offset       how far the header is pulled out, in pixels
     * @param headerHeight the pull that starts a refresh
     */
    void onUIPositionChange(PullToRefreshLayout frame, int offset, int headerHeight);
}

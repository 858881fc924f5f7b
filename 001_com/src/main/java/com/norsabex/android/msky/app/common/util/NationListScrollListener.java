package com.norsabex.android.msky.app.common.util;

import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener of the country list. The screen has nothing that follows the scrolling (no
 * input, the side bar is driven by touch), so it keeps the default callbacks.
 */
class NationListScrollListener extends RecyclerView.OnScrollListener {
    private final NationSelectToolActivity activity;

    NationListScrollListener(NationSelectToolActivity activity) {
        this.activity = activity;
    }
}

package com.braranor.android.lib.common.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * The lists' layout manager: a LinearLayoutManager that survives the adapter's data changing while
 * a layout pass runs (RecyclerView then throws IndexOutOfBoundsException); that pass is dropped and
 * the next one draws the new data.
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }

    public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // the data changed under this pass; the next layout pass shows it
        }
    }

    /**
     * A list shown inside a scrolling page sets false: it then does not scroll by itself.
     */
    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}

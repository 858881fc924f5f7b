package com.braranor.android.lib.common.view.recyclerview;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A PagerSnapHelper (the list moves one item at a time) that tells its listener the position of
 * the item it has snapped to, each time the list comes to rest on a different item.
 */
public class RPagerSnapHelper extends PagerSnapHelper {

    private OnPageListener onPageListener;
    private int currentPosition = RecyclerView.NO_POSITION;

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                View snapView = layoutManager == null ? null : findSnapView(layoutManager);
                if (snapView == null) {
                    return;
                }
                int position = layoutManager.getPosition(snapView);
                if (position != currentPosition) {
                    currentPosition = position;
                    if (onPageListener != null) {
                        onPageListener.onPageSelector(position);
                    }
                }
            }
        });
    }

    public void setOnPageListener(OnPageListener onPageListener) {
        this.onPageListener = onPageListener;
    }

    public interface OnPageListener {

        void onPageSelector(int position);
    }
}

/*
 * Auto-scrolling banner whose pages come from ArcBannerAdapter in a LinearLayoutManager. While
 * scrolling, it decides which page counts as current from how far the first visible page has moved
 * out, and reports changes to the listener. When scrolling settles on a single visible page, it
 * syncs currentIndex without reporting.
 */
package com.norsabex.android.msky.ticket.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.braranor.android.lib.common.view.recyclerview.AutoRecyclerViewBanner;
import com.norsabex.android.msky.ticket.adapter.ArcBannerAdapter;

import java.util.List;

public class TopRecyclerBanner extends AutoRecyclerViewBanner<LinearLayoutManager, ArcBannerAdapter> {

    private OnItemScrolledListener itemScrolledListener;

    public TopRecyclerBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopRecyclerBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onBannerScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (bannerSize >= 2) {
            int mItemPosition = mLayoutManager.findFirstVisibleItemPosition();
            View v = mLayoutManager.findViewByPosition(mItemPosition);
            float width = getWidth();
            // Width is 0 before layout, and the first visible view can be missing; both cases skip
            // the update.
            if (width != 0 && v != null) {
                // Share of the banner still covered by the first visible page, e.g. width 1000 and
                // right edge 150 give 0.15, so the next page becomes current; between 0.2 and 0.8
                // nothing changes.
                float radio = v.getRight() / width;
                if (radio > 0.8) {
                    // The listener fires only when the index actually changes.
                    if (currentIndex != mItemPosition) {
                        currentIndex = mItemPosition;
                        if (itemScrolledListener != null) {
                            itemScrolledListener.onItemScrolled(currentIndex);
                        }
                    }
                } else if (radio < 0.2) {
                    if (currentIndex != mItemPosition + 1) {
                        currentIndex = mItemPosition + 1;
                        if (itemScrolledListener != null) {
                            itemScrolledListener.onItemScrolled(currentIndex);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onBannerScrollStateChanged(RecyclerView recyclerView, int newState) {
        int mStartPosition = mLayoutManager.findFirstVisibleItemPosition();
        int mEndPosition = mLayoutManager.findLastVisibleItemPosition();
        // Runs on any state change; it only sets currentIndex when one page fills the view, and it
        // does not call the listener.
        if (currentIndex != mStartPosition
                && mStartPosition == mEndPosition) {
            currentIndex = mStartPosition;
        }
    }

    @Override
    protected LinearLayoutManager getLayoutManager(Context context, int orientation) {
        // Items are not laid out in reverse.
        return new LinearLayoutManager(context, orientation, false);
    }

    @Override
    protected ArcBannerAdapter getAdapter(Context context, List<String> mList, OnBannerItemClickListener onBannerItemClickListener) {
        return new ArcBannerAdapter(context, mList, onBannerItemClickListener);
    }

    public void setOnItemScrolledListener(OnItemScrolledListener listener) {
        itemScrolledListener = listener;
    }

    public interface OnItemScrolledListener {
        void onItemScrolled(int position);
    }
}

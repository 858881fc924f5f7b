/*
 * Configures a library auto-scrolling banner with a LinearLayoutManager in the given orientation
 * and a BannerAdapter, and keeps the inherited currentIndex in step with manual scrolling.
 * onBannerScrolled picks the index from how far the first visible card has moved out, and reports
 * changes to an optional listener. onBannerScrollStateChanged snaps the index when a single card
 * fills the view.
 */
package com.norsabex.android.msky.homepage.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.braranor.android.lib.common.view.recyclerview.AutoRecyclerViewBanner;
import com.norsabex.android.msky.homepage.adapter.BannerAdapter;

import java.util.List;

public class RecyclerViewBanner extends AutoRecyclerViewBanner<LinearLayoutManager, BannerAdapter> {

    private OnItemScrolledListener onItemScrolledListener;
    private boolean cardNine;

    /**
     * These base-class factory hooks delegate to createAdapter and createLayoutManager, which
     * subclasses can override instead.
     */
    @Override
    protected BannerAdapter getAdapter(Context context,
                                       List<String> dataList,
                                       OnBannerItemClickListener clickListener) {
        return createAdapter(context, dataList, clickListener);
    }

    @Override
    protected LinearLayoutManager getLayoutManager(Context context, int orientation) {
        return createLayoutManager(context, orientation);
    }

    public RecyclerViewBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onBannerScrolled(RecyclerView recyclerView, int dx, int dy) {
        int bannerSize = this.bannerSize;
        // With fewer than two banners there is nothing to switch between, so the index is left
        // alone.
        if (bannerSize >= 2) {
            // 计算方式：
            // 第一个可见item的右边界占宽度的比例大于0.8时，将当前index切换为该item
            // 比例小于0.2时，将当前index切换为下一个item
            int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
            View firstVisibleChildView = mLayoutManager.findViewByPosition(firstVisibleItemPosition);
            float recyclerViewWidth = getWidth();
            // Skips the update when the first visible position has no attached view, and avoids
            // dividing by a zero width before layout.
            if (recyclerViewWidth == 0 || firstVisibleChildView == null) {
                return;
            }
            // Example with width 1000: a right edge at 850 gives 0.85 and keeps the first visible
            // card current. A right edge at 150 gives 0.15 and moves to the next card. Between 0.2
            // and 0.8 the index does not change.
            float offsetRatio = firstVisibleChildView.getRight() / recyclerViewWidth;
            if (offsetRatio > 0.80) {
                // The listener fires only when the index actually changes, not on every scroll
                // callback.
                if (currentIndex != firstVisibleItemPosition) {
                    currentIndex = firstVisibleItemPosition;
                    if (onItemScrolledListener != null) {
                        onItemScrolledListener.onItemScrolled(currentIndex);
                    }
                }
            } else if (offsetRatio < 0.20) {
                if (currentIndex != firstVisibleItemPosition + 1) {
                    currentIndex = firstVisibleItemPosition + 1;
                    if (onItemScrolledListener != null) {
                        onItemScrolledListener.onItemScrolled(currentIndex);
                    }
                }
            }
        }
    }

    @Override
    protected void onBannerScrollStateChanged(RecyclerView recyclerView, int newState) {
        int firstVisible = mLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = mLayoutManager.findLastVisibleItemPosition();
        // 只有一个可见item时，将其作为当前item
        if (currentIndex != firstVisible && firstVisible == lastVisible) {
            currentIndex = firstVisible;
        }
    }

    protected LinearLayoutManager createLayoutManager(Context context, int orientation) {
        return new LinearLayoutManager(context, orientation, false);
    }

    protected BannerAdapter createAdapter(Context context,
                                          List<String> dataList,
                                          OnBannerItemClickListener clickListener) {
        // cardNine is read only here, so setCardNine affects only adapters created after it is
        // called.
        return new BannerAdapter(context, dataList, clickListener, cardNine);
    }

    public void setCardNine(boolean cardNine) {
        this.cardNine = cardNine;
    }

    public void setOnItemScrolledListener(OnItemScrolledListener onItemScrolledListener) {
        this.onItemScrolledListener = onItemScrolledListener;
    }

    public interface OnItemScrolledListener {

        void onItemScrolled(int position);
    }
}

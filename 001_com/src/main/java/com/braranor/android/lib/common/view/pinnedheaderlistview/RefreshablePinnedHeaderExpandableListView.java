package com.braranor.android.lib.common.view.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An expandable list whose group in view stays pinned at the top: the screen gives the header view
 * and fills it for the first visible group (OnHeaderUpdateListener); the next group's row pushes it
 * up. Scrolled to its end by the person, it asks the screen for more (OnLoadMoreListener) once, until the
 * screen says the load is over (finishLoadMore); a list that shows all its rows
 * without a scroll asks for nothing.
 */
public class RefreshablePinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnHeaderUpdateListener {
        View getPinnedHeader();

        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnHeaderUpdateListener headerUpdateListener;
    private OnLoadMoreListener loadMoreListener;
    private View header;
    private int headerWidth;
    private int headerHeight;
    private int headerTop;
    private boolean loadingMore;
    private boolean scrolled;

    public RefreshablePinnedHeaderExpandableListView(Context context) {
        this(context, null);
    }

    public RefreshablePinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerUpdateListener = listener;
        header = listener == null ? null : listener.getPinnedHeader();
        if (header != null && header.getLayoutParams() == null) {
            header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
        refreshHeader();
    }

    public void setonLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** The screen's load of more items is over; the end of the list may ask again. */
    public void finishLoadMore() {
        loadingMore = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (header != null) {
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
            headerWidth = header.getMeasuredWidth();
            headerHeight = header.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (header != null) {
            header.layout(0, headerTop, headerWidth, headerTop + headerHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (header != null && getExpandableListAdapter() != null && getExpandableListAdapter().getGroupCount() > 0) {
            drawChild(canvas, header, getDrawingTime());
        }
    }

    /** Fills the header for the first visible group and moves it up as the next group arrives. */
    private void refreshHeader() {
        if (header == null || headerUpdateListener == null || getExpandableListAdapter() == null) {
            return;
        }
        int first = getFirstVisiblePosition();
        int group = getPackedPositionGroup(getExpandableListPosition(first));
        if (group < 0) {
            return;
        }
        headerUpdateListener.updatePinnedHeader(header, group);
        int nextGroupPosition = getFlatListPosition(getPackedPositionForGroup(group + 1));
        int top = 0;
        if (nextGroupPosition == first + 1 && getChildCount() > 1) {
            View next = getChildAt(1);
            if (next.getTop() < headerHeight) {
                top = next.getTop() - headerHeight;
            }
        }
        headerTop = top;
        header.layout(0, headerTop, headerWidth, headerTop + headerHeight);
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        scrolled |= scrollState != SCROLL_STATE_IDLE;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0) {
            refreshHeader();
        }
        if (loadMoreListener != null && !loadingMore && scrolled && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }
}

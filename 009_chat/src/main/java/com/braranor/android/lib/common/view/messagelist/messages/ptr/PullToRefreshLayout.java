package com.braranor.android.lib.common.view.messagelist.messages.ptr;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a header view above one content view. Pulling down while the content is scrolled to its
 * top pulls the header out; letting go past the header's height starts a refresh, which the
 * {@link PtrHandler} ends with {@link #refreshComplete()}.
 */
public class PullToRefreshLayout extends ViewGroup {

    private static final float RESISTANCE = 1.7f;
    private static final int FRAME_MS = 16;

    private View mHeaderView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private int mLoadingMinTime = 500;
    private int mDurationToCloseHeader = 1000;
    private boolean mPinContent;

    private int mOffset;
    private int mHeaderHeight;
    private boolean mRefreshing;
    private long mRefreshStartTime;
    private float mLastY;
    private float mDownY;
    private boolean mDragging;
    private final int mTouchSlop;
    private Runnable mScroller;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (handler != null && !mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    public void setLoadingMinTime(int loadingMinTime) {
        mLoadingMinTime = loadingMinTime;
    }

    public void setDurationToCloseHeader(int durationToCloseHeader) {
        mDurationToCloseHeader = durationToCloseHeader;
    }

    /**
     * With a pinned content only the header moves; the content stays where it is.
     */
    public void setPinContent(boolean pinContent) {
        mPinContent = pinContent;
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        LayoutParams lp = header.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        mHeaderView = header;
        // Added last, so it is drawn over a pinned content.
        addView(header, lp);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public int getOffset() {
        return mOffset;
    }

    /**
     * Starts a refresh as if the header had been pulled out and let go.
     */
    public void autoRefresh() {
        if (!mRefreshing) {
            startRefresh();
            animateOffsetTo(mHeaderHeight, mDurationToCloseHeader);
        }
    }

    /**
     * Ends the refresh; the header closes once it has shown for the loading minimum time.
     */
    public void refreshComplete() {
        if (!mRefreshing) {
            return;
        }
        long shown = SystemClock.uptimeMillis() - mRefreshStartTime;
        if (shown >= mLoadingMinTime) {
            completeRefresh();
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    completeRefresh();
                }
            }, mLoadingMinTime - shown);
        }
    }

    private void completeRefresh() {
        mRefreshing = false;
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshComplete(this);
        }
        animateOffsetTo(0, mDurationToCloseHeader);
    }

    private void startRefresh() {
        mRefreshing = true;
        mRefreshStartTime = SystemClock.uptimeMillis();
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshBegin(this);
        }
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                mContent = child;
            }
        }
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        if (child != mHeaderView && mContent == null) {
            mContent = child;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int childWidth = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
            int childHeight = child == mHeaderView
                    ? getChildMeasureSpec(heightMeasureSpec, 0, lp.height)
                    : getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            if (child == mHeaderView && lp.height == LayoutParams.MATCH_PARENT) {
                childHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidth, childHeight);
        }
        if (mHeaderView != null) {
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mHeaderView != null) {
            int headerTop = top + mOffset - mHeaderHeight;
            mHeaderView.layout(left, headerTop, left + mHeaderView.getMeasuredWidth(), headerTop + mHeaderHeight);
        }
        if (mContent != null) {
            int contentTop = top + (mPinContent ? 0 : mOffset);
            mContent.layout(left, contentTop, left + mContent.getMeasuredWidth(), contentTop + mContent.getMeasuredHeight());
        }
    }

    private boolean contentCanScrollUp() {
        return mContent != null && mContent.canScrollVertically(-1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mContent == null || mHeaderView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopScroller();
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                float dy = y - mLastY;
                mLastY = y;
                if (!mDragging && y - mDownY > mTouchSlop && !contentCanScrollUp() && !mRefreshing) {
                    mDragging = true;
                }
                if (mDragging) {
                    setOffset(Math.max(0, mOffset + (int) (dy / RESISTANCE)));
                    if (mOffset == 0 && dy < 0) {
                        mDragging = false;
                        return super.dispatchTouchEvent(ev);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mOffset >= mHeaderHeight && mHeaderHeight > 0) {
                        animateOffsetTo(mHeaderHeight, mDurationToCloseHeader);
                        startRefresh();
                    } else {
                        animateOffsetTo(0, mDurationToCloseHeader);
                    }
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setOffset(int offset) {
        if (offset == mOffset) {
            return;
        }
        mOffset = offset;
        requestLayout();
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIPositionChange(this, mOffset, mHeaderHeight);
        }
        if (mOffset == 0 && !mRefreshing) {
            for (PtrUIHandler h : mUIHandlers) {
                h.onUIReset(this);
            }
        }
    }

    private void stopScroller() {
        if (mScroller != null) {
            removeCallbacks(mScroller);
            mScroller = null;
        }
    }

    /**
     * Moves the header to the offset over the duration, a step a frame.
     */
    private void animateOffsetTo(final int target, int duration) {
        stopScroller();
        final int start = mOffset;
        final long startTime = SystemClock.uptimeMillis();
        final int total = Math.max(duration, 1);
        mScroller = new Runnable() {
            @Override
            public void run() {
                float fraction = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) total);
                setOffset(start + Math.round((target - start) * fraction));
                if (fraction < 1f) {
                    postDelayed(this, FRAME_MS);
                } else {
                    mScroller = null;
                }
            }
        };
        post(mScroller);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroller();
        super.onDetachedFromWindow();
    }
}

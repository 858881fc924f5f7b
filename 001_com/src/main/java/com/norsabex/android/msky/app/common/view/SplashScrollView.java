/*
 * Lays out its non-GONE children side by side as full-width horizontal pages and lets the user
 * drag between them, settling on a whole page when the finger lifts. Every touch event goes first
 * to a GestureDetector whose listener is built with this view. On ACTION_UP, unless isFlinging is
 * set, snapToPage starts a Scroller animation. computeScroll then applies the Scroller's position
 * with scrollTo on each frame and, once the animation finishes, records the page index and reports
 * it to the ScrollListener. snapToPage clamps against the page count that onLayout sets, so a
 * layout pass must come first.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A scroll view in charge of the splash pages.
 */
public class SplashScrollView extends ViewGroup {

    /**
     * Only the XML-inflation constructor exists; the Scroller and GestureDetector are created here
     * before any touch can arrive.
     */
    public SplashScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    private void initScroller(Context context) {
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new SplashScrollGestureListener(this));
    }

    /**
     * Chooses a target from the current scroll offset and animates there. With width 400 and 3
     * pages, scrollX -50 returns to 0, and scrollX 900 is past 800 so it returns to 800. scrollX
     * 520 has remainder 120, below half of 400, so it moves -120 to 400. scrollX 650 has remainder
     * 250, so it moves 150 to 800.
     */
    private void snapToPage() {
        // left snapping
        if (getScrollX() < 0) {
            scroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
            postInvalidate();
        }
        // right snapping
        else if (getScrollX() > (getVisibileChildCount() - 1) * getWidth()) {
            scroller.startScroll(getScrollX(), 0, (getVisibileChildCount() - 1) * getWidth() - getScrollX(), 0);
            postInvalidate();
        } else {
            // page to left
            if ((getScrollX() % getWidth()) - getWidth() / 2 < 0) {
                scroller.startScroll(getScrollX(), 0, -(getScrollX() % getWidth()), 0);
            }
            // page to right
            else {
                scroller.startScroll(getScrollX(), 0, getWidth() - (getScrollX() % getWidth()), 0);
            }
        }
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event before the ACTION_UP check below.
        gestureDetector.onTouchEvent(event);

        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
            if (!isFlinging) {
                // snap the splash view
                snapToPage();
            }
            // Cleared on every ACTION_UP so the next gesture starts without the flag.
            isFlinging = false;
            break;
        default:
            break;
        }
        // Always consumes the event, so the later MOVE and UP events of the same gesture keep
        // coming to this view.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Recounted on every layout; snapToPage reads this count. Each non-GONE child fills the
        // next free slot, at its position among the non-GONE children times the width.
        visibleChildCount = 0;
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                child.layout(visibleChildCount * getWidth() + 0, 0, (visibleChildCount + 1) * getWidth(), getHeight());
                ++visibleChildCount;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Each visible child gets the parent's own specs, so every page can claim the same size as
        // this view.
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                child.measure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    public int getCurrentShowIndex() {
        return currentShowIndex;
    }

    final int getVisibileChildCount() {
        return visibleChildCount;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation is over, so the settle check runs
        // only while a scroll is still being driven.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
            // check for scroll end
            if (scroller.isFinished()) {
                // Integer division of the final offset by the page width. snapToPage ends on a
                // multiple of the width, so this is the page number, e.g. 800 / 400 = 2.
                currentShowIndex = getScrollX() / getWidth();
                // notify the listener of the settled page
                if (scrollListener != null) {
                    scrollListener.onPageSettled(currentShowIndex);
                }
            }
        }
    }

    // Methods and fields
    // =====================================================================================
    int visibleChildCount;
    Scroller scroller;
    /**
     * May be null; computeScroll checks it before calling.
     */
    ScrollListener scrollListener;
    int currentShowIndex;
    /**
     * When true at ACTION_UP, snapToPage is skipped; this class itself only resets it to false.
     */
    protected boolean isFlinging;
    private GestureDetector gestureDetector;

    public ScrollListener getScrollListener() {
        return scrollListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Called from computeScroll with the page index each time a scroll animation ends.
     */
    public interface ScrollListener {
        void onPageSettled(int index);
    }
}

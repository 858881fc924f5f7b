/*
 * Lays its children side by side as full-size horizontal pages and lets the user swipe between
 * them. onInterceptTouchEvent takes over a gesture once the finger moves mostly sideways.
 * onTouchEvent feeds events to a GestureDetector and, on release, snapToPage starts a Scroller
 * animation toward the nearest page. computeScroll then steps the scroll position from the
 * Scroller on each frame and, when the animation ends, reports the page index it stopped on to the
 * ScrollListener.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.norsabex.android.msky.app.common.view.CameraScrollGestureListener;

public class CameraScrollView extends ViewGroup {
    private int downX;
    private int downY;
    /**
     * Read and cleared on every ACTION_UP in onTouchEvent; when it is true at release, the snap to
     * a page is skipped for that gesture.
     */
    protected boolean touchHandled = false;
    private GestureDetector gestureDetector;
    private boolean touchEnabled = true;
    /**
     * Shared animation source: snapToPage starts it, computeScroll reads it each frame, and a new
     * ACTION_DOWN aborts it.
     */
    Scroller scroller;
    private Context context;
    ScrollListener scrollListener;

    public CameraScrollView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CameraScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CameraScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Shared by all three constructors, which store context first because both objects are built
     * from it.
     */
    private void init() {
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context,new CameraScrollGestureListener(this));
    }

    public void disableTouch() {
        this.touchEnabled = false;
    }

    public void enableTouch() {
        this.touchEnabled = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        for (int i = 0; i < getChildCount(); i++) {
            // Each child gets the parent's own specs, so every page measures to the same size as
            // this view.
            getChildAt(i).measure(widthMeasureSpec,heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Child i spans x from i*width to (i+1)*width; with width 480 the third child covers
            // 960 to 1440, so scrollX of k*width shows page k.
            getChildAt(i).layout(getWidth() * i + 0,
                    0,
                    getWidth() * (i + 1),
                    getHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchEnabled) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Stopping a running snap lets a new touch take the page from where it
                    // currently is.
                    if(!scroller.isFinished()){
                        scroller.abortAnimation();
                    }
                    // The detector gets the down event here because, once the gesture is
                    // intercepted, onTouchEvent only sees the events that follow it.
                    gestureDetector.onTouchEvent(ev);
                    downX = (int) ev.getX();
                    downY = (int) ev.getY();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    int x = (int) ev.getX();
                    int y = (int) ev.getY();
                    int dx = Math.abs(x - downX);
                    int dy = Math.abs(y - downY);
                    // intercept mainly horizontal drags beyond a small slop
                    if( (dx > dy) && (dx > 10)){
                        // Returning true takes the rest of the gesture from the child; vertical
                        // moves or moves of 10 px or less stay with the children.
                        return true;
                    }
                    break;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event is consumed whether or not touch is enabled, so later MOVE and UP events keep
        // arriving; when disabled they are simply ignored.
        if (touchEnabled) {
            gestureDetector.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (!touchHandled) {
                        snapToPage();
                    }
                    touchHandled = false;
                    break;
            }
            return true;
        }
        return true;
    }

    private void snapToPage() {
        // Past the first page it scrolls back to 0, past the last page it scrolls back to
        // (childCount - 1) * width, and otherwise it rounds. With width 100 and three pages,
        // scrollX 250 moves by -50 to 200.
        if (getScrollX() < 0) {
            scroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
            postInvalidate();
        } else if (getScrollX() > (getChildCount() - 1) * getWidth()) {
            scroller.startScroll(getScrollX(), 0, (getChildCount() - 1) * getWidth() - getScrollX(), 0);
            postInvalidate();
        } else {
            // An offset within the page below half a width rounds down: scrollX 130 gives 30 - 50
            // < 0 and a move of -30 to 100, while scrollX 170 gives 20 and a move of +30 to 200.
            if ((getScrollX() % getWidth() - getWidth() / 2) < 0) {
                scroller.startScroll(getScrollX(), 0, -getScrollX() % getWidth(), 0);
            } else {
                scroller.startScroll(getScrollX(), 0, getWidth() - getScrollX() % getWidth(), 0);
            }
            postInvalidate();
        }
    }

    @Override
    public void computeScroll() {
        // True while the animation still yields positions; invalidate causes another computeScroll
        // on the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
            if (scroller.isFinished()) {
                // Integer division of the settled position gives the page index, for example 200 /
                // 100 = 2.
                int targetPosition = getScrollX() / getWidth();
                if (scrollListener != null) {
                    scrollListener.onScrollSettled(targetPosition);
                }
            }
        }
    }

    public ScrollListener getScrollListener() {
        return scrollListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {
        void onScrollSettled(int targetPosition);
    }

}

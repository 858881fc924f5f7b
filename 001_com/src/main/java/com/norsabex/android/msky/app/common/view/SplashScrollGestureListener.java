package com.norsabex.android.msky.app.common.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Drags SplashScrollView's pages with the finger; a fling turns to the next page (finger moving
 * left) or the previous one (moving right) and marks the gesture as flung, so the view does not
 * snap it again on ACTION_UP.
 */
class SplashScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final SplashScrollView view;

    SplashScrollGestureListener(SplashScrollView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        view.scrollBy((int) distanceX, 0);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int width = view.getWidth();
        if (width == 0) {
            return false;
        }
        int page = view.getScrollX() / width;
        if (velocityX < 0 && view.getScrollX() >= 0) {
            page++;
        }
        page = Math.max(0, Math.min(page, view.getVisibileChildCount() - 1));
        view.isFlinging = true;
        view.scroller.startScroll(view.getScrollX(), 0, page * width - view.getScrollX(), 0);
        view.postInvalidate();
        return true;
    }
}

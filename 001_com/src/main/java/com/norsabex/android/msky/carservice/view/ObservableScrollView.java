/*
 * A ScrollView that reports every scroll offset change to one optional listener. It also takes
 * over a gesture once the finger has moved vertically more than the system touch slop. Each
 * constructor reads the slop from ViewConfiguration, ACTION_DOWN records the raw start point, and
 * later move events are measured against it.
 */
package com.norsabex.android.msky.carservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();//获取TouchSlop值
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();//获取TouchSlop值
	}

	public ObservableScrollView(Context context) {
		super(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();//获取TouchSlop值
	}

    /**
     * Only one listener is kept; setting another replaces it, and null stops notifications.
     */
    private ScrollViewListener scrollListener = null;
    /**
     * 系统认为算是滑动的最小距离
     */
    private int mTouchSlop;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, used as the baseline for the move check.
     */
    private int mDownX;
    private int mDownY;

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

	@Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) {
            scrollListener.onScrolled(this, x, y, oldx, oldy);
        }
    }
	
	@Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = (int) event.getRawX();
                mDownY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
            	// Raw coordinates keep the distance independent of this view's own scrolling.
            	// Example: with slop 24, a down at y=300 and a move to y=330 gives 30 > 24, so the
            	// gesture is intercepted and this view scrolls. Horizontal movement alone never
            	// triggers this.
            	int moveY = (int) event.getRawY();
                // 纵向移动超过TouchSlop时拦截事件
                if (Math.abs(moveY - mDownY) > mTouchSlop) {
                    return true;
                }
                break;

            default:
                break;
        }
        // Down events and small moves fall through to ScrollView's own decision, so its normal
        // handling still applies.
        return super.onInterceptTouchEvent(event);
    }

	public static interface ScrollViewListener {
        void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}

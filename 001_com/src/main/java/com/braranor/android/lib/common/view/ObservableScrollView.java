/*
 * ScrollView that forwards every scroll-position change to an optional ScrollViewListener and
 * takes vertical drags away from its children. onInterceptTouchEvent records the raw down
 * position. Once a move strays vertically more than the system touch slop, it claims the gesture
 * and the child stops receiving it. Horizontal movement alone never triggers this.
 */
package com.braranor.android.lib.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView
{

	public interface ScrollViewListener
	{

		void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);

	}

	private ScrollViewListener scrollViewListener = null;
	/**
	 * Scaled touch slop from ViewConfiguration, set in every constructor; vertical travel beyond
	 * it counts as a scroll.
	 */
	private int mTouchSlop;
	
	 private int downX;
	    private int         downY;
	    
	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public ObservableScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public ObservableScrollView(Context context)
	{
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener)
	{
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy)
	{
		super.onScrollChanged(x, y, oldx, oldy);
		// The base scroll update has already run, so the optional listener sees the new offsets.
		if (scrollViewListener != null)
		{
			scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
	
	  @Override
	    public boolean onInterceptTouchEvent(MotionEvent ev) {
	        switch (ev.getAction()) {

	            case MotionEvent.ACTION_DOWN:
	                // Raw screen coordinates are used, so the comparison does not shift with this
	                // view's own scroll offset.
	                downX = (int) ev.getRawX();
	                downY = (int) ev.getRawY();
	                break;

	            case MotionEvent.ACTION_MOVE:

	                int moveY = (int) ev.getRawY();
	                // Only vertical distance is compared. With a 16 px slop, a 20 px vertical move
	                // intercepts, while a 100 px horizontal move with 5 px vertical does not.
	                if (Math.abs(moveY - downY) > mTouchSlop) {// 这里是拦截
	                    return true;
	                }
	            }
	        // Below the slop, the default ScrollView decision still applies.
	        return super.onInterceptTouchEvent(ev);
	    }
	
}

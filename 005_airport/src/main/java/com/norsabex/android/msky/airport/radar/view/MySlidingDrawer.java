/*
 * Extends the platform sliding drawer so touches over the child with id extra go to that child
 * first, and to delegateView when the child does not consume them. The first event of a gesture
 * that lands outside that area sets touchLocked. The rest of that gesture then gets normal drawer
 * handling until ACTION_UP or ACTION_CANCEL. setDelegateView must be called before such touches
 * arrive, because delegateView is used without a null check.
 */
package com.norsabex.android.msky.airport.radar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SlidingDrawer;

import com.norsabex.android.msky.airport.R;

public class MySlidingDrawer extends SlidingDrawer {

	private View extraView;
	private int parentHeight;

	private boolean touchLocked;

	private View delegateView;

	public MySlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MySlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		extraView = findViewById(R.id.extra);
	}

	public void setDelegateView(View delegateView) {
		this.delegateView = delegateView;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Read before super.onLayout. The value parentHeight - getHeight() shifts events into the
		// parent's range; for example, a parent of 800 and a drawer of 500 add 300 to y.
		parentHeight = ((ViewGroup) getParent()).getHeight();
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (extraView != null) {
			//if touchLocked is false, this is the first time to deal with touch event.
			if (!touchLocked) {
				if (!isOpened()) {
					// When the drawer is closed, y is measured from below the content: with
					// content 400 and extra 100, y 450 is routed (450-400=50) but y 520 locks.
					if ((extraView.getHeight() > event.getY() - getContent().getHeight())) {
						MotionEvent transformedEvent = MotionEvent.obtain(event);
						transformedEvent.offsetLocation(0, -getContent().getHeight());
						if (!extraView.dispatchTouchEvent(transformedEvent)) {
							event.offsetLocation(0, parentHeight - getHeight());
							delegateView.dispatchTouchEvent(event);
						}
						return true;
					}else{
						touchLocked = true;
					}
				}else{
					if (extraView.getHeight() > event.getY()) {
						if (!extraView.dispatchTouchEvent(event)) {
							event.offsetLocation(0, parentHeight - getHeight());
							delegateView.dispatchTouchEvent(event);
						}
						return true;
					}else{
						touchLocked = true;
					}
				}
			}

			//if event is up or cancel, reset touchLocked to false.
			int action = event.getAction();
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				touchLocked = false;
			}
		}
		return super.onTouchEvent(event);
	}
}

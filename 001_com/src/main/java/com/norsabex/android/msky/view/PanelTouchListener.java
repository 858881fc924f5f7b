package com.norsabex.android.msky.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on a Panel's handle go to its gesture detector; a drag let go without a fling finishes the slide.
 * A plain tap is left to the handle's click listener.
 */
class PanelTouchListener implements View.OnTouchListener {

	private final Panel panel;

	PanelTouchListener(Panel panel) {
		this.panel = panel;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (panel.state == PanelState.ANIMATING) {
			return false;
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			if (panel.attachedToFrame) {
				panel.bringToFront();
			}
			panel.touchOffset = panel.orientation == Panel.VERTICAL ? event.getY() : event.getX();
		}
		boolean used = panel.gestureDetector.onTouchEvent(event);
		if (action == MotionEvent.ACTION_UP && panel.state == PanelState.TRACKING) {
			panel.post(panel.slideRunnable);
			return true;
		}
		return used && panel.state != PanelState.READY;
	}
}

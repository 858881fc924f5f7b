package com.norsabex.android.msky.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Drags and flings on a Panel's handle: a drag moves the panel with the finger (TRACKING, kept within the
 * content's size), a fling lets it slide on (FLYING) to open or close.
 */
class PanelGestureListener extends GestureDetector.SimpleOnGestureListener {

	private final Panel panel;
	private float scrollX;
	private float scrollY;

	PanelGestureListener(Panel panel) {
		this.panel = panel;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		scrollX = 0;
		scrollY = 0;
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (panel.state == PanelState.READY) {
			panel.prepareSlide();
		}
		if (panel.state != PanelState.ABOUT_TO_ANIMATE && panel.state != PanelState.TRACKING) {
			return false;
		}
		panel.state = PanelState.TRACKING;
		scrollX -= distanceX;
		scrollY -= distanceY;
		if (panel.orientation == Panel.VERTICAL) {
			panel.dragX = 0;
			panel.dragY = dragWithin(scrollY, panel.contentHeight);
		} else {
			panel.dragY = 0;
			panel.dragX = dragWithin(scrollX, panel.contentWidth);
		}
		panel.invalidate();
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (panel.state != PanelState.TRACKING && panel.state != PanelState.ABOUT_TO_ANIMATE) {
			return false;
		}
		panel.state = PanelState.FLYING;
		panel.post(panel.slideRunnable);
		return true;
	}

	/**
	 * The drag as the panel shows it: opening a bottom panel moves it up (negative), a top/left one down/right;
	 * never beyond the content's size.
	 */
	private float dragWithin(float moved, int size) {
		boolean startFirst = panel.position == 0 || panel.position == 2; // TOP or LEFT: content before handle
		if (panel.expanded) {
			// open: drag toward closing
			return startFirst ? Panel.ensureRange(moved, -size, 0) : Panel.ensureRange(moved, 0, size);
		}
		// closed: the content starts a full size away and comes toward 0
		float start = startFirst ? -size : size;
		return startFirst ? Panel.ensureRange(start + moved, -size, 0) : Panel.ensureRange(start + moved, 0, size);
	}
}

package com.norsabex.android.msky.util.mosaic;

import android.view.MotionEvent;
import android.view.View;

import com.norsabex.android.msky.view.MosaicView;

/**
 * Touches on the MosaicView: one finger paints a stroke (start / continue / finish) with the brush shown;
 * a second finger drops the stroke and pinches (zoom around the fingers' middle) and pans.
 * The move since the last frame is kept for the view, which clears it when it draws (reset()).
 */
public class TouchListener implements View.OnTouchListener {

	private static final int NONE = 0;
	private static final int DRAW = 1;
	private static final int ZOOM = 2;

	/** Pan of the fingers since the view last drew. */
	private static float movedX;
	private static float movedY;

	private final MosaicView view;
	private int mode = NONE;
	private float startDistance;
	private float midX;
	private float midY;

	public TouchListener(MosaicView view) {
		this.view = view;
	}

	/** Called by the view when it draws: the move so far has been shown. */
	public static void reset() {
		movedX = 0;
		movedY = 0;
	}

	public static float getMovedX() {
		return movedX;
	}

	public static float getMovedY() {
		return movedY;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mode = DRAW;
			view.setShowBrush(true);
			view.startStroke(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() >= 2) {
				if (mode == DRAW) {
					view.clearStroke();
				}
				mode = ZOOM;
				view.setShowBrush(false);
				startDistance = distance(event);
				midX = (event.getX(0) + event.getX(1)) / 2;
				midY = (event.getY(0) + event.getY(1)) / 2;
				view.setPivot(midX, midY);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAW) {
				view.continueStroke(event.getX(), event.getY());
			} else if (mode == ZOOM && event.getPointerCount() >= 2) {
				float newDistance = distance(event);
				float newMidX = (event.getX(0) + event.getX(1)) / 2;
				float newMidY = (event.getY(0) + event.getY(1)) / 2;
				if (startDistance > 10f && newDistance > 10f) {
					view.zoom(newMidX, newMidY, newDistance / startDistance);
					startDistance = newDistance;
				}
				movedX += newMidX - midX;
				movedY += newMidY - midY;
				view.pan(newMidX - midX, newMidY - midY);
				midX = newMidX;
				midY = newMidY;
				view.setPivot(midX, midY);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mode == DRAW) {
				view.finishStroke();
			}
			view.setShowBrush(false);
			mode = NONE;
			view.invalidate();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The zoom ends; the remaining finger does not paint until it is lifted and put down again.
			mode = NONE;
			break;
		default:
			break;
		}
		return true;
	}

	private static float distance(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}

package com.norsabex.android.msky.app.common.util.mosaic;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.norsabex.android.msky.app.common.view.MosaicView;

/**
 * Touches on the app MosaicView: one finger paints a stroke (start / continue / end); a second
 * finger drops the stroke under way and pinches (zoom around the fingers' middle) and pans. The
 * view hands in its display matrix each time it draws.
 */
public class TouchGestureListener implements View.OnTouchListener {

    private static final int NONE = 0;
    private static final int DRAW = 1;
    private static final int ZOOM = 2;

    private final MosaicView view;
    private final Matrix matrix = new Matrix();
    private int mode = NONE;
    private float startDistance;
    private float midX;
    private float midY;

    public TouchGestureListener(Context context, MosaicView view) {
        this.view = view;
    }

    /** The view's current display matrix (copied). */
    public void updateMatrix(Matrix displayMatrix) {
        matrix.set(displayMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            mode = DRAW;
            view.startStroke(event.getX(), event.getY());
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            if (event.getPointerCount() >= 2) {
                if (mode == DRAW) {
                    view.getDoubleDownPoint();
                }
                mode = ZOOM;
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
                    view.zoomAt(newMidX, newMidY, newDistance / startDistance, 0);
                    startDistance = newDistance;
                }
                view.pan(newMidX - midX, newMidY - midY);
                midX = newMidX;
                midY = newMidY;
                view.setPivot(midX, midY);
            }
            break;
        case MotionEvent.ACTION_UP:
            if (mode == DRAW) {
                view.endStroke(event.getX(), event.getY());
            }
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

/*
 * Two-thumb range slider over a 24-hour track that reports a start hour and an end hour. Geometry
 * is built lazily on the first onDraw from the measured size, because trackRect and stepWidth need
 * the final width; until then, setRange only stores the hours. A touch on or beside a thumb starts
 * a drag that moves leftX or rightX, converts the x position to an hour and reports it to the
 * ChangeListener. Each handled event then redraws the span between the two x positions. The
 * listener is called without a null check on the first draw outside edit mode and in onTouch, so
 * it needs to be set before either happens.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norsabex.android.msky.app.R;

/**
 * Class for two-value seek bar
 * 
 */
public class TimeSelectView extends View implements View.OnTouchListener {

    /**
     * Receives whole hours: start from 0 upward and end up to 24.
     */
    public static interface ChangeListener {
        void onStartChanged(int pos);

        void onEndChanged(int pos);
    }

    private Bitmap progressBarBg, progressBar, thumbBitmap;

    private Rect bitmapRect;
    /**
     * padding enlarges the thumb rectangles by one pixel beyond the view's top and bottom.
     */
    private int measuredHeight, measuredWidth, viewWidth, viewHeight, padding = 1;
    private Paint paint;
    private Rect trackRect, chosenRect, leftThumbRect, rightThumbRect, selectedRect;
    /**
     * leftX and rightX are the thumb centers in pixels; stepWidth is the width of one hour on the
     * track.
     */
    private float leftX, rightX, touchX, stepWidth = 0;
    private boolean draggingRight = false, draggingLeft = false, initialized = false;
    private int thumbHalfWidth, startPx, endPx;
    private int startHour = 0, endHour = 24;// default 0:00 - 24:00
    private ChangeListener changeListener;
    private RectF trackRectF, selectedRectF;
    private boolean showThumbs = true;
    /**
     * Holds dp until initViews converts it to pixels in place; from then on it is the track
     * thickness in pixels.
     */
    private int trackVerticalMarginDp = 10;

    public TimeSelectView(Context context) {
        super(context);
        initViews();
    }

    public TimeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        progressBarBg = BitmapFactory.decodeResource(getResources(), R.drawable.time_progress_bar_bg);
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ticket_search_circular);
        progressBar = BitmapFactory.decodeResource(getResources(), R.drawable.time_progress_bar);
        trackRectF = new RectF();
        selectedRectF = new RectF();
        trackVerticalMarginDp = dpToPx(trackVerticalMarginDp);
        setOnTouchListener(this);
    }

    /**
     * Ignored unless startHour is less than endHour. Before the first draw only the hours are
     * stored. Afterwards each thumb moves to the middle of its hour's step: with stepWidth 10 and
     * track left 20, hour 6 lands at 20 + 60 + 5 = 85. The listener hears both hours in either
     * case.
     */
    public void setRange(int startHour, int endHour) {
        if (startHour < endHour) {
            this.startHour = startHour;
            this.endHour = endHour;
            if (initialized) {
                leftX = trackRect.left + this.startHour * stepWidth + stepWidth / 2;
                rightX = trackRect.left + this.endHour * stepWidth + stepWidth / 2;
            }
            if (changeListener != null) {
                changeListener.onStartChanged(startHour);
                changeListener.onEndChanged(endHour);
            }
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // With an UNSPECIFIED width the view measures to zero width.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            this.measuredWidth = widthSize;
        } else {
            this.measuredWidth = 0;
        }
        // Unless the height is EXACTLY, a fixed 15dp height is used.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            this.measuredHeight = dpToPx(15);
        } else {
            this.measuredHeight = heightSize;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Adds half a pixel away from zero before the int cast so the result rounds, e.g. 15dp at
     * density 1.5 gives 22.5 + 0.5 = 23.
     */
    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        int sign = dp >= 0 ? 1 : -1;
        return (int) (sign * 0.5f + dp * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Starts from measuredHeight; on the first draw it is recomputed from getMeasuredHeight.
        int corner = measuredHeight / 3;
        if (!initialized) {
            viewHeight = getMeasuredHeight();
            viewWidth = getMeasuredWidth();
            corner = viewHeight / 3;
            // Each thumb is as wide as the view height plus twice the padding. The track is inset
            // by half that width at each end, so a thumb at either end stays inside the view.
            thumbHalfWidth = (viewHeight + padding * 2) / 2;
            bitmapRect = new Rect(0, 0, progressBarBg.getWidth(), progressBarBg.getHeight());
            // The track is trackVerticalMarginDp tall and centered vertically.
            int top = (viewHeight - trackVerticalMarginDp) / 2;
            int bottom = viewHeight - top;
            trackRect = new Rect(0 + thumbHalfWidth, top, viewWidth - thumbHalfWidth, bottom);
            // Splits the track into 24 equal hourly steps, e.g. a 480-pixel track gives steps of
            // 20.
            stepWidth = (trackRect.right - trackRect.left) / 24f;

            // Hours 0 and 24 pin to the track ends; other hours sit at the middle of their step,
            // so hour 12 on a 480-pixel track starting at 30 is 30 + 240 + 10 = 280.
            if (startHour == 0) {
                this.startPx = trackRect.left;
            } else {
                this.startPx = (int) (trackRect.left + startHour * stepWidth + stepWidth / 2);
            }

            if (endHour == 24) {
                this.endPx = trackRect.right;
            } else {
                this.endPx = (int) (trackRect.left + endHour * stepWidth + stepWidth / 2);
            }
            leftX = startPx;
            rightX = endPx;
            chosenRect = new Rect(startPx, 0, endPx, progressBarBg.getHeight());
            selectedRect = new Rect(startPx, top, endPx, bottom);
            paint = new Paint();
            leftThumbRect = new Rect(startPx - thumbHalfWidth, 0 - padding, startPx + thumbHalfWidth, viewHeight
                    + padding);
            rightThumbRect = new Rect(endPx - thumbHalfWidth, 0 - padding, endPx + thumbHalfWidth, viewHeight + padding);
            initialized = true;
            // Skipped in the layout editor; at run time the initial hours are reported once, end
            // first.
            if (!isInEditMode()) {
                changeListener.onEndChanged(endHour);
                changeListener.onStartChanged(startHour);
            }
        }

        // draw background
        trackRectF.set(trackRect);
        paint.setColor(getResources().getColor(R.color.ticket_search_bar_normal));
        canvas.drawRoundRect(trackRectF, corner, corner, paint);

        // draw selected part
        chosenRect.left = (int) leftX;
        chosenRect.right = (int) rightX;
        // Every rectangle follows leftX and rightX on each draw, so touch handling only has to
        // change those two values and invalidate.
        selectedRect.left = (int) leftX;
        selectedRect.right = (int) rightX;
        leftThumbRect.left = (int) leftX - thumbHalfWidth;
        leftThumbRect.right = (int) leftX + thumbHalfWidth;
        rightThumbRect.left = (int) (rightX - thumbHalfWidth);
        rightThumbRect.right = (int) (rightX + thumbHalfWidth);
        selectedRectF.set(selectedRect);
        paint.setColor(getResources().getColor(R.color.ticket_search_bar_chosen));
        canvas.drawRoundRect(selectedRectF, corner, corner, paint);

        // draw left and right thumbs
        if (showThumbs) {
            // Thumbs are hidden after a release leaves the span under three steps wide, and shown
            // again on the next ACTION_DOWN.
            canvas.drawBitmap(thumbBitmap, null, leftThumbRect, paint);
            canvas.drawBitmap(thumbBitmap, null, rightThumbRect, paint);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On ACTION_DOWN the order of checks is left thumb, right thumb, track left of the left
        // thumb, then track right of the right thumb. Anything else returns false, so this view
        // gets no further events of that gesture.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            showThumbs = true;
            if (leftThumbRect.contains((int) event.getX(), (int) event.getY())) {
                draggingLeft = true;
                leftX = event.getX();
            } else if (rightThumbRect.contains((int) event.getX(), (int) event.getY())) {
                draggingRight = true;
                rightX = event.getX();
            } else if (event.getX() > trackRect.left && event.getX() < leftThumbRect.left) {
                draggingLeft = true;
                leftX = event.getX();
                // Hour is truncated to an int from the touch x past the track start divided by the step.
                startHour = (int) ((leftX - trackRect.left) / stepWidth);
                changeListener.onStartChanged(startHour);
            } else if (event.getX() < trackRect.right && event.getX() > rightThumbRect.right) {
                draggingRight = true;
                rightX = event.getX();
                // Same truncation as the start hour, e.g. rightX 250 with track left 10 and step
                // 20 gives 240 / 20 = 12.
                endHour = (int) ((rightX - trackRect.left) / stepWidth);
                changeListener.onEndChanged(endHour);
            } else {
                return false;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            touchX = event.getX();
            if (draggingLeft) {
                // Keeps the left thumb at least one step left of the right thumb and no further
                // left than the track start. When pushed against the right thumb, the start hour
                // becomes the end hour minus one.
                if (touchX >= rightX - stepWidth) {
                    leftX = rightX - stepWidth;
                    startHour = endHour - 1;
                } else if (touchX <= trackRect.left) {
                    leftX = trackRect.left;
                    startHour = 0;
                } else {
                    leftX = touchX;
                    startHour = (int) ((leftX - trackRect.left) / stepWidth);
                }
                changeListener.onStartChanged(startHour);
            } else if (draggingRight) {
                // Mirror rules for the right thumb: at least one step right of the left thumb and
                // at most the track end, where the end hour becomes 24.
                if (touchX <= leftX + stepWidth) {
                    rightX = leftX + stepWidth;
                    endHour = startHour + 1;
                } else if (touchX >= trackRect.right) {
                    rightX = trackRect.right;
                    endHour = 24;
                } else {
                    rightX = touchX;
                    endHour = (int) ((rightX - trackRect.left) / stepWidth);
                }
                changeListener.onEndChanged(endHour);
            } else {
                return false;
            }
            break;
        case MotionEvent.ACTION_UP:
            // Ends the drag so later MOVE events return false until a new ACTION_DOWN.
            if (draggingLeft) {
                draggingLeft = false;
            } else if (draggingRight) {
                draggingRight = false;
            }
            // A span narrower than three hours in pixels hides both thumbs after release.
            if (rightX - leftX < 3 * stepWidth) {
                showThumbs = false;
            }
            break;
        }
        // Redraws after every handled event; returning true keeps later events of the gesture
        // coming to this view.
        invalidate();
        return true;
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

}

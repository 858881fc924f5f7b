/*
 * Draws an on/off switch from bitmaps: onBitmap or offBitmap is stretched over the whole view as
 * the track, and bgBitmap is drawn inside thumbRect as the sliding thumb. Every touch goes first
 * to a GestureDetector, whose fling and single-tap callbacks flip checked and start the Scroller.
 * Events it does not consume are handled as a press, drag and release on the thumb, and the
 * release snaps the thumb to the nearer side. computeScroll then walks thumbRect along the
 * Scroller and, on the step where the scroll finishes, reports checked to the listener if
 * notifyPending is set. dstRect is created in onMeasure, so drawing relies on a prior measure
 * pass.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.norsabex.android.msky.app.R;

public class TogglePswSwitch extends View implements GestureDetector.OnGestureListener {
    private Bitmap         onBitmap, offBitmap, bgBitmap;
    private boolean        checked;
    private Paint          paint;
    private boolean        dragging;
    /**
     * Set when checked actually changes on release, fling or toggle, and cleared when a drag
     * starts; computeScroll calls the listener only while it is true.
     */
    private boolean        notifyPending;
    /**
     * X of the previous touch event during a drag, so each MOVE shifts the thumb by the difference
     * rather than to the finger's absolute position.
     */
    private int            lastX;
    private Scroller       scroller;
    private Rect           srcRect;
    private Rect           dstRect;
    /**
     * thumbRect is the thumb's position in view coordinates; bgRect is the whole source area of
     * bgBitmap.
     */
    private Rect           thumbRect, bgRect;
    private int            thumbWidth, thumbHeight;

    private GestureDetector gestureDetector;

    private OnSwitchStateChangeListener listener;

    public interface OnSwitchStateChangeListener {
        void onStateChanged(boolean isChecked);
    }

    public TogglePswSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Styleable indices 0, 1 and 2 give the on track, off track and thumb drawables, each with
        // a default resource.
        TypedArray at = context.obtainStyledAttributes(attrs, R.styleable.Ume_SwitchBtn);
        int offid = at.getResourceId(1, R.drawable.toggle_btn_off_background);
        int onid = at.getResourceId(0, R.drawable.toggle_btn_on_background);
        int tmpId = at.getResourceId(2, R.drawable.switch_bg);
        at.recycle();
        offBitmap = BitmapFactory.decodeResource(this.getResources(), offid);
        onBitmap = BitmapFactory.decodeResource(this.getResources(), onid);
        bgBitmap = BitmapFactory.decodeResource(this.getResources(), tmpId);
        initView(context);
    }

    private void initView(Context context) {

        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(this);
        thumbRect = new Rect();
        bgRect = new Rect();
        // onDraw also uses srcRect for onBitmap, so both track bitmaps are sampled over
        // offBitmap's dimensions.
        srcRect = new Rect(0, 0, offBitmap.getWidth(), offBitmap.getHeight());
        this.bgRect = new Rect(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight());
        paint = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // The thumb is bgBitmap scaled to the full view height with its aspect ratio kept; for a
        // 40x30 bitmap in a 60 px tall view, scaleY is 2 and the thumb is 80x60.
        float scaleY = (float) height / (float) bgBitmap.getHeight();

        thumbHeight = (int) (bgBitmap.getHeight() * scaleY);
        thumbWidth = (int) (scaleY * bgBitmap.getWidth());
        thumbRect.set(0, 0, thumbWidth, thumbHeight);
        // A checked state that is set before measuring puts the thumb against the right edge.
        if (checked) {
            thumbRect.offsetTo(width - thumbWidth, 0);
        }
        dstRect = new Rect(0, 0, width, height);

        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The track is chosen from the thumb's centre rather than from checked, so during a drag
        // it flips as soon as the thumb crosses the middle.
        if (thumbRect.centerX() > (getWidth() / 2)) {
            canvas.drawBitmap(onBitmap, srcRect, dstRect, paint);
        } else {
            canvas.drawBitmap(offBitmap, srcRect, dstRect, paint);
        }
        canvas.drawBitmap(bgBitmap, this.bgRect, thumbRect, paint);

    }

    @Override
    public void computeScroll() {
        // Called by the framework during drawing; postInvalidate keeps frames coming until the
        // Scroller finishes, and the call that finishes it takes the else branch once, since later
        // calls to computeScrollOffset return false.
        if (scroller.computeScrollOffset()) {
            if (!scroller.isFinished()) {
                int currX = scroller.getCurrX();
                thumbRect.offsetTo(currX, 0);
                postInvalidate();
            } else {
                if (listener != null && notifyPending) {
                    listener.onStateChanged(checked);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onDown returns false, so ACTION_DOWN always reaches the switch below; only a fling or a
        // tap on the thumb short-circuits here.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (thumbRect.contains(x, y)) {
                    lastX = x;
                    dragging = true;
                    notifyPending = false;
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    int dx = x - lastX;
                    lastX = x;
                    thumbRect.offset(dx, 0);
                    if (thumbRect.left < 0) {
                        thumbRect.offsetTo(0, 0);
                    } else if (thumbRect.left > getWidth() - thumbWidth) {
                        thumbRect.offsetTo(getWidth() - thumbWidth, 0);
                    }
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    // Snaps to the side the thumb's centre is on. Example: width 200, thumbWidth
                    // 80 and left 70 give a centre of 110, which is past 100, so it scrolls by 200
                    // - 80 - 70 = 50 to left 120 over 150 ms.
                    if (thumbRect.centerX() > getWidth() / 2) {
                        scroller.startScroll(thumbRect.left, 0, getWidth() - thumbWidth - thumbRect.left, 0, 150);
                        if (this.checked == false) {
                            checked = true;
                            notifyPending = true;
                        }
                    } else {
                        scroller.startScroll(thumbRect.left, 0, -thumbRect.left, 0, 150);
                        if (checked) {
                            checked = false;
                            notifyPending = true;
                        }
                    }
                    invalidate();
                    return true;
                }
                break;
            default:
        }

        // Consumes every event, including a press outside the thumb, so the view keeps receiving
        // the rest of the gesture.
        return true;
    }

    /**
     * Only stores the flag; the thumb is not moved and nothing is redrawn until the next onMeasure
     * places it.
     */
    public void setSwithchState(boolean checked) {
        this.checked = checked;
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A horizontal fling faster than 500 px/s flips the state whatever its direction; the
        // two-argument startScroll uses the Scroller's default duration.
        if (Math.abs(velocityX) > 500) {
            notifyPending = true;
            if (checked) {

                checked = false;
                scroller.startScroll(this.thumbRect.left, 0, -this.thumbRect.left, 0);
            } else {
                checked = true;
                scroller.startScroll(this.thumbRect.left, 0, this.getWidth() - thumbWidth - this.thumbRect.left, 0);
            }
            dragging = false;
            this.postInvalidate();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        // A tap outside the thumb is not consumed here and falls through to the raw touch
        // handling.
        if (thumbRect.contains(x, y)) {
            toggle();
            dragging = false;
            return true;
        }
        return false;
    }

    /**
     * Flips checked, always marks a pending notification, and scrolls the thumb to the matching
     * edge with the Scroller's default duration; the listener fires when computeScroll sees the
     * scroll end.
     */
    public void toggle() {
        if (checked) {
            checked = false;
            scroller.startScroll(thumbRect.left, 0, -thumbRect.left, 0);
            notifyPending = true;
        } else {
            checked = true;
            scroller.startScroll(thumbRect.left, 0, getWidth() - thumbWidth - thumbRect.left, 0);
            notifyPending = true;
        }

        this.postInvalidate();
    }
    
    public boolean getSwitchStat(){
    	return checked;
    }
}

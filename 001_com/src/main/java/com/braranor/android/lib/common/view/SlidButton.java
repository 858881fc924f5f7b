/*
 * Toggle switch drawn from bitmaps: a background for on or off, plus a knob that follows the
 * finger while dragging. onTouch records the drag in nowX and onSlip, settles nowChoose on release
 * from which half the finger leaves, and redraws. onDraw reads those fields to place the knob. The
 * change listener is called only after SetOnChangedListener has set isChgLsnOn.
 */
package com.braranor.android.lib.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.braranor.android.lib.common.R;

public class SlidButton extends View implements View.OnTouchListener {
    private boolean nowChoose = false;
    private boolean onSlip = false;
    private float downX;
    private float nowX;

    public interface OnChangedListener {
        void OnChanged(boolean CheckState);
    }

    private OnChangedListener changedLis;

    private boolean isChgLsnOn;
    private Bitmap bg_on;
    private Bitmap bg_off;
    private Bitmap slip_btn_off;
    private Bitmap slip_btn_on;
    /**
     * Vertical pixel offset used for both the background and the knob.
     */
    private int bg_x = 25;

    public SlidButton(Context context) {
        super(context);
        isChgLsnOn = false;
        init();
    }

    public SlidButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Sets the state without calling the listener; init runs again, decoding the bitmaps anew and
     * registering both listeners again.
     */
    public void setOnOff(boolean b) {
        this.nowChoose = b;
        init();
        invalidate();
    }

    private void init() {
        bg_on = BitmapFactory.decodeResource(getResources(), R.drawable.toggle_btn_on_background);
        bg_off = BitmapFactory.decodeResource(getResources(), R.drawable.toggle_btn_off_background);
        slip_btn_off = BitmapFactory.decodeResource(getResources(), R.drawable.switch_bg);
        slip_btn_on = BitmapFactory.decodeResource(getResources(), R.drawable.switch_bg);
        setOnTouchListener(this);
        setOnClickListener(clickListener);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        float left = 0;
        // This background follows the finger position, but the nowChoose branch below paints a
        // background over it.
        if (nowX < (bg_on.getWidth() / 2)) {
            canvas.drawBitmap(bg_off, left + 4, bg_x, paint);
        } else {
            canvas.drawBitmap(bg_on, left + 4, bg_x, paint);
        }
        float newLeft;
        // While dragging, the knob is centred under the finger. With a 100-pixel background and a
        // 40-pixel knob, nowX 70 gives 50. At rest the knob sits at the end that matches the
        // state.
        if (onSlip) {
            if (nowX >= bg_on.getWidth())
                newLeft = bg_on.getWidth() - slip_btn_off.getWidth() / 2;
            else
                newLeft = nowX - slip_btn_off.getWidth() / 2;
        } else {
            if (nowChoose)
                newLeft = bg_on.getWidth() - slip_btn_off.getWidth() + 8;
            else
                newLeft = left - 4;
        }
        // Clamp: below zero snaps to -4, and past background width minus knob width snaps to that
        // limit plus 8. With the sizes above, nowX 90 gives 70, which becomes 68.
        if (newLeft < 0)
            newLeft = left - 4;
        else if (newLeft > bg_on.getWidth() - slip_btn_off.getWidth())
            newLeft = bg_on.getWidth() - slip_btn_off.getWidth() + 8;

        if (nowChoose) {
            canvas.drawBitmap(bg_on, left + 4, bg_x, paint);
            canvas.drawBitmap(slip_btn_on, newLeft,
                    bg_x + (bg_on.getHeight() - slip_btn_on.getHeight()) / 2, paint);
        } else {
            canvas.drawBitmap(bg_off, left + 4, bg_x, paint);
            canvas.drawBitmap(slip_btn_off, newLeft,
                    (bg_x + ((bg_on.getHeight() - slip_btn_off.getHeight()) / 2)), paint);
        }
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                nowX = event.getX();
                break;
            case MotionEvent.ACTION_DOWN:
                // A press past the background's right or bottom edge returns false, so no drag
                // starts from it.
                if (event.getX() > bg_on.getWidth()
                        || event.getY() > bg_on.getHeight())
                    return false;
                onSlip = true;
                downX = event.getX();
                nowX = downX;
                break;
            case MotionEvent.ACTION_UP:
                onSlip = false;
                boolean lastChoose = nowChoose;
                // The state comes from the release x, not the drag distance, and the listener
                // fires only when the state actually changed.
                if (event.getX() >= (bg_on.getWidth() / 2))
                    nowChoose = true;
                else
                    nowChoose = false;
                if (isChgLsnOn && (lastChoose != nowChoose))
                    changedLis.OnChanged(nowChoose);
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    /**
     * A click always turns the switch off and, if a listener is set, reports false even when it
     * was already off.
     */
    private final OnClickListener clickListener = new OnClickListener() {
        public void onClick(View source) {
            nowChoose = false;
            invalidate();
            if (isChgLsnOn)
                changedLis.OnChanged(nowChoose);
        }
    };

    /**
     * Turns on the isChgLsnOn flag that the release path and the click path both check before
     * calling l.
     */
    public void SetOnChangedListener(OnChangedListener l) {
        isChgLsnOn = true;
        changedLis = l;
    }
}

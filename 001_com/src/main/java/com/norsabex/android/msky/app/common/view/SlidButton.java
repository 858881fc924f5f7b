/*
 * Draws an on/off switch as a track bitmap with a knob that follows the finger while pressed.
 * onTouch records the press and finger position, sets isOn from where the finger is released, and
 * invalidates after each event. onDraw derives the knob position from isPressed, moveX and isOn. A
 * state change on release goes to onSwitchListener only when listenerEnabled is set.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norsabex.android.msky.app.R;

/**
 * 开关控件
 */
public class SlidButton extends View implements View.OnTouchListener{

    boolean isOn = false;
    private Bitmap onBitmap; //开关栏
    private Bitmap offBitmap; //开关栏
    private Bitmap switchOnBitmap; //开关
    private Bitmap switchOffBitmap; //开关
    private boolean isPressed = false; 
    private float moveX;
    private float downX;
    
    boolean listenerEnabled = false; 
    OnSwitchListener onSwitchListener;
    private int topOffset = 25;

    private final OnClickListener clickListener = new SlidButtonClickListener(this);

    public SlidButton(Context context) {
        super(context);
        initBitmaps();
    }

    /**
     * This constructor loads no bitmaps and registers no listeners, so setOnOff must run before
     * the first draw or touch.
     */
    public SlidButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void setOnOff(boolean onOff){
        this.isOn = onOff;
        initBitmaps();
    }

    private void initBitmaps() {
        onBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.toggle_btn_on_background);
        offBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.toggle_btn_off_background);
        switchOnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_bg);
        switchOffBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_bg);

        setOnTouchListener(this);
        setOnClickListener(clickListener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        float x = 0;
        // This first track is chosen by finger position, but the isOn branch below paints its own
        // track over it.
        if (moveX < onBitmap.getWidth() / 2) {
            canvas.drawBitmap(offBitmap, 4, topOffset, paint);
        } else {
            canvas.drawBitmap(onBitmap, 4, topOffset, paint);
        }

        // Worked example with a 100 px track and a 40 px knob: pressed at moveX 70, x is 70-20=50.
        // Pressed at 120, x is 80, which is over 60, so it is clamped to 68. Released, on gives 68
        // and off gives -4.
        if (isPressed) {
            if (moveX >= onBitmap.getWidth()) {
                x = onBitmap.getWidth() - switchOffBitmap.getWidth() / 2;
            } else
                x = moveX - switchOffBitmap.getWidth() / 2;
        } else {
            if (isOn) {
                x = onBitmap.getWidth() - switchOffBitmap.getWidth() + 8;
            } else {
                x = -4;
            }
        }

        if (x < 0) {
            x = -4;
        } else if (x > onBitmap.getWidth() - switchOffBitmap.getWidth()) {
            x = onBitmap.getWidth() - switchOffBitmap.getWidth() + 8;
        }

        // The knob is centred vertically in the track: half the height difference, plus topOffset.
        if (isOn) {
            canvas.drawBitmap(onBitmap, 4, topOffset, paint);
            int topTemp = onBitmap.getHeight() - switchOnBitmap.getHeight();
            canvas.drawBitmap(switchOnBitmap, x, topTemp / 2 + topOffset, paint);
        } else {
            canvas.drawBitmap(offBitmap, 4, topOffset, paint);
            int topTemp = onBitmap.getHeight() - switchOffBitmap.getHeight();
            canvas.drawBitmap(switchOffBitmap, x, topTemp / 2 + topOffset, paint);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                break;
            case MotionEvent.ACTION_DOWN:

                // A press to the right of or below the track bitmap's size returns false, so the
                // switch does not take that gesture.
                if (event.getX() > onBitmap.getWidth() || event.getY() > onBitmap.getHeight()) {
                    return false;
                }
                isPressed = true;
                // Returning true below means the view's own onTouchEvent, and the click handling
                // inside it, does not run for the events handled here.
                moveX = downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                isPressed = false;
                boolean lastStatu = isOn;
                // The final state depends only on which half of the track the finger is lifted
                // over, not on where it started.
                if (event.getX() >= (onBitmap.getWidth() / 2)) {
                    isOn = true;
                } else {
                    isOn = false;
                }

                // 状态变化时通知监听器
                if (listenerEnabled && lastStatu != isOn) {
                	// onSwitchListener must be non-null whenever listenerEnabled is true.
                	onSwitchListener.onSwitchChanged(isOn);
                }

                break;
            default:
                break;
        }

        invalidate();
        
        return true;
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
    } 
    
    
    /**
     * 切换监听事件
     */
    public interface OnSwitchListener{
    	void onSwitchChanged(boolean isOn);
    }
}

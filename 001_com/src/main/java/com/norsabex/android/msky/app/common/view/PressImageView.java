/*
 * Shows an image and, while the view is pressed, paints a translucent black rectangle over its
 * whole bounds to give press feedback. A press-state change triggers a redraw, so the overlay
 * appears and disappears as the press starts and ends.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
* 触摸时有按压效果的ImageView
*/
public class PressImageView extends ImageView {

    private Paint pressPaint;

    public PressImageView(Context context) {
        // Passing null attrs ends in the three-argument constructor, so every constructor creates
        // the overlay paint.
        this(context, null);
    }

    public PressImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public PressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaint() {

        pressPaint = new Paint();
        // Alpha 0xA0 of 0xFF darkens the image by about 63 percent.
        pressPaint.setColor(0xA0000000);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPressed()) {
            // Drawn after super.onDraw so the overlay covers the image.
            canvas.drawRect(0, 0, getWidth(), getHeight(), pressPaint);
        }
    }
    
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        
        // A press changes the drawable state but may not redraw the view, so invalidate forces
        // onDraw to add or remove the overlay.
        invalidate();
    }
}

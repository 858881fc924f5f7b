/*
 * Image view that darkens while pressed. Each drawable state change triggers a redraw, and onDraw
 * paints a partly transparent black rectangle over the whole image whenever isPressed() is true.
 */
package com.norsabex.android.msky.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按下效果Image Button
 */
public class PressImageView extends ImageView {
	private Paint pressPaint;

	public PressImageView(Context context) {
		this(context, null);
	}

	public PressImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PressImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		pressPaint = new Paint();
		pressPaint.setColor(0xA0000000);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		// Without this, a change in pressed state would not redraw, and the overlay would lag
		// behind the touch.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (isPressed())
			canvas.drawRect(0, 0, getWidth(), getHeight(), pressPaint);
	}
}

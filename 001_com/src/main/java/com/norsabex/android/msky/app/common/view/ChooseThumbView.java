/*
 * Horizontal slider whose background drawable is the track. A fill bitmap is revealed up to the
 * thumb's centre, and a thumb bitmap is moved by touch. onSizeChanged sets up the geometry once,
 * with the thumb's left edge at the middle. Each down, move and up event clamps the thumb inside
 * the view, redraws and reports the position to the PositionListener as a ratio from 0 to 1; the
 * up event also confirms the choice. A listener must be set before the first touch, since it is
 * called without a null check.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.norsabex.android.msky.app.R;

public class ChooseThumbView extends ImageView {
	private boolean initialized = false;
	private float scrollRange;
	private float offsetX;
	private int top;

	private PositionListener listener;
	private Paint paint;
	private Bitmap thumbBitmap;
	private Bitmap fullBitmap;
	private Matrix thumbMatrix;

	private RectF thumbBounds;

	private int viewWidth = 0;
	private int viewHeight = 0;
	private int thumbWidth;
	private int thumbHeight;

	public ChooseThumbView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		this.setBackgroundResource(R.drawable.solider_bg);
		thumbBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.thumbviewthumb);
		fullBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.solider);
		thumbWidth = thumbBitmap.getWidth();
		thumbHeight = thumbBitmap.getHeight();
		thumbMatrix = new Matrix();
	}

	public PositionListener getOnCheckedPositionListener() {
		return this.listener;
	}
	
	public void setOnCheckedPositionListener(PositionListener l) {
		this.listener = l;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		// only the part left of the thumb's centre shows the filled track
		canvas.clipRect(0, 0, thumbBounds.right - thumbWidth / 2,
				thumbBounds.bottom);
		canvas.drawBitmap(fullBitmap, 0, 0, paint);
		canvas.restore();
		canvas.drawBitmap(thumbBitmap, thumbMatrix, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getBackground();
		// The background's intrinsic size is the preferred size, so the view wraps the track image
		// unless the parent fixes or limits it.
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Geometry is taken only from the first size; later size changes keep the old width, range
		// and thumb position.
		if (!initialized) {
			viewWidth = w;
			viewHeight = h;
			top = (viewHeight - thumbHeight) / 2;
			// The thumb's left edge travels from 0 to viewWidth - thumbWidth, which is the divisor
			// of the reported ratio.
			scrollRange = viewWidth - thumbWidth;
			offsetX = viewWidth / 2;
			thumbMatrix.setTranslate(offsetX, top);
			thumbBounds = new RectF(offsetX, top, offsetX + thumbWidth, top
					+ thumbHeight);
			initialized = true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Masking drops the pointer index, so secondary-pointer actions match no case and are
		// ignored.
		action = action & MotionEvent.ACTION_MASK;
		float x;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			x = event.getX();
			// Keeps the finger at the thumb centre. With viewWidth 300 and thumbWidth 40, x 150
			// gives offsetX 130 and a ratio of 130/260 = 0.5, x 10 gives 0, and x 295 gives 260, a
			// ratio of 1.
			if (x <= thumbWidth / 2) {
				offsetX = 0;
			} else if (x >= (viewWidth - thumbWidth / 2)) {
				offsetX = viewWidth - thumbWidth;
			} else {
				offsetX = x - thumbWidth / 2;
			}
			thumbMatrix.setTranslate(offsetX, top);
			thumbBounds.set(offsetX, top, offsetX + thumbWidth, top
					+ thumbHeight);
			listener.onPositionChanged(offsetX / scrollRange);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			x = event.getX();
			if (x <= thumbWidth / 2) {
				offsetX = 0;
			} else if (x >= (viewWidth - thumbWidth / 2)) {
				offsetX = viewWidth - thumbWidth;
			} else {
				offsetX = x - thumbWidth / 2;
			}
			thumbMatrix.setTranslate(offsetX, top);
			thumbBounds.set(offsetX, top, offsetX + thumbWidth, top
					+ thumbHeight);
			listener.onPositionChanged(offsetX / scrollRange);
			invalidate();
			// Fires after the final position update, so the listener has already received the
			// ratio at release.
			listener.onSelectionConfirmed();
			break;
		}
		// Always true, so the view keeps receiving the move and up events of each gesture.
		return true;
	}

	/** Same as setOnCheckedPositionListener. */
	public void setThumbSelectListener(PositionListener l) {
		setOnCheckedPositionListener(l);
	}

	public interface PositionListener {
		public void onSelectionConfirmed();
		public void onPositionChanged(float ratio);
	}
}

/*
 * Draws a progress bar: a background drawable inset by blurRadius and, for positive progress, a
 * blurred glow bitmap, the highlight drawable, and a circle at the leading edge. Progress is used
 * as a fraction of the view width. updateGlow rebuilds the glow bitmap and the highlight bounds on
 * every setProgress and onLayout, and it does nothing until the view has a non-zero size.
 */
package com.norsabex.android.msky.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import com.norsabex.android.msky.app.R;

public class GradualProgress extends View {
	
	private int blurRadius = 15;
	
	private Paint paint = new Paint();
	
	private float progress;
	
	private Bitmap glowBitmap;
	
	private Drawable background = getResources().getDrawable(R.drawable.gradual_progress_background);
	
	private Drawable highlightDrawable = getResources().getDrawable(R.drawable.gradual_progress_highlight);
	
	public GradualProgress(Context context) {
		this(context, null);
	}

	public GradualProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GradualProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
    private void updateGlow(){
    	if (progress == 0 || getWidth() == 0 || getHeight() == 0) {
    		return;
    	}
    	paint.setColor(0xFF00349B);
    	paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.OUTER));
    	// e.g. width 300, progress 0.5 and radius 15 give 150 - 30 = 120 pixels.
    	int width = (int) ((getWidth() * progress) - (2 * blurRadius));
    	if (width <= 0) {
			// A bar too short for the blur margins is treated as empty, and onDraw skips the glow
			// while progress is 0.
			progress = 0;
			return;
		}
		int height = getHeight() - (2 * blurRadius);
		if (height <= 0) {
			glowBitmap = null;
			return;
		}
		glowBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		highlightDrawable.setBounds(0, 0, glowBitmap.getWidth(), glowBitmap.getHeight());
		Canvas localCanvas = new Canvas(glowBitmap);
		highlightDrawable.draw(localCanvas);
		// extractAlpha with the OUTER blur filter turns the highlight's shape into the glow mask;
		// the highlight is then inset by blurRadius within that bitmap's size so onDraw paints it
		// over the glow.
		glowBitmap = glowBitmap.extractAlpha(paint, null);
		highlightDrawable.setBounds(blurRadius, blurRadius,
				glowBitmap.getWidth() - blurRadius,
				glowBitmap.getHeight() - blurRadius);
		// Clears the blur so the circle drawn later with the same paint is sharp.
		paint.setMaskFilter(null);
	}
    
    public final void setProgress(float progress) {
		this.progress = progress;
		updateGlow();
		invalidate();
	}
    
    @Override
    protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		background.draw(canvas);
		if (glowBitmap != null && progress > 0) {
	    	paint.setColor(0xFF00349B);
			canvas.drawBitmap(glowBitmap, 0.0F, 0.0F, paint);
			highlightDrawable.draw(canvas);
			paint.setColor(0xFFFFD8DC);
			// The circle is centred blurRadius behind the bar's end, with a radius of half the
			// height less blurRadius.
			canvas.drawCircle(getWidth() * progress - blurRadius, getHeight() / 2, getHeight() / 2 - blurRadius, paint);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Bounds are set here because the drawable has no size until the view is laid out.
		background.setBounds(blurRadius, blurRadius, getWidth() - blurRadius, getHeight() - blurRadius);
		updateGlow();
	}
}

/*
 * Draws a horizontal progress bar: a background drawable inset by blurRadius, a blurred glow
 * behind the filled part, the progress drawable over it and a light circular knob at the filled
 * end. setPercentage stores the fraction and rebuilds the glow bitmap. onLayout rebuilds it as
 * well, because before layout the size is 0 and the build is skipped, so a percentage set early
 * still appears once the view is sized.
 */
package com.norsabex.android.msky.airport.radar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.norsabex.android.msky.airport.R;

public class GradualProgress extends View
{
    private Drawable progressDrawable;
    private Drawable backgroundDrawable;

    private Paint paint;
    private float percentage;//百分比

    private int blurRadius = 15;//模糊半径

    private Bitmap bitmap;

    public GradualProgress(Context context)
    {
        this(context, null);
    }

    public GradualProgress(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public GradualProgress(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initDrawables();
    }

    private void initDrawables()
    {
        paint = new Paint();
        backgroundDrawable = getResources().getDrawable(R.drawable.radar_progress_bg);
        progressDrawable = getResources().getDrawable(R.drawable.radar_progress);
    }

    public void setPercentage(float percentage)
    {
        this.percentage = percentage;
        buildGlowBitmap();
        invalidate();
    }

    private void buildGlowBitmap()
    {
        if (percentage == 0 || getWidth() == 0 || getHeight() == 0)
        {
            return;
        }
        paint.setColor(0xFF0034DB);
        paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.OUTER));
        // The glow takes blurRadius of margin on each side. With width 500, percentage 0.4 and
        // radius 15 this is 200 - 30 = 170. At percentage 0.05 it is 25 - 30 = -5, so nothing is
        // built and percentage becomes 0. The view's height must exceed 30 px, or createBitmap
        // gets a non-positive size.
        int progressWidth = (int) (getWidth() * percentage - 2 * blurRadius);
        if (progressWidth <= 0)
        {
            percentage = 0;
        }
        else
        {
            bitmap = Bitmap.createBitmap(progressWidth, getHeight() - 2 * blurRadius, Bitmap.Config.ARGB_8888);
            progressDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final Canvas canvas = new Canvas(bitmap);
            progressDrawable.draw(canvas);
            // Drawing the progress drawable and extracting its alpha through the OUTER blur paint
            // gives a mask that holds only the glow. The drawable bounds are then inset by
            // blurRadius against that mask's size, so onDraw places the bar inside its glow.
            bitmap = bitmap.extractAlpha(paint, null);
            progressDrawable.setBounds(blurRadius, blurRadius, bitmap.getWidth() - blurRadius, bitmap.getHeight() - blurRadius);
            paint.setMaskFilter(null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        backgroundDrawable.setBounds(blurRadius, blurRadius, getWidth() - blurRadius, getHeight() - blurRadius);
        buildGlowBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        backgroundDrawable.draw(canvas);
        // The !(percentage > 0) form also skips NaN. A bitmap left over from an earlier build is
        // not drawn while percentage is 0.
        if (bitmap == null || !(percentage > 0))
        {
            return;
        }
        paint.setColor(0xFF0034DB);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        progressDrawable.draw(canvas);
        paint.setColor(0xFFFFD8DC);
        // The knob's centre sits blurRadius back from the filled end. For example, width 500,
        // height 60 and percentage 0.4 give x = 185, y = 30 and radius 15.
        canvas.drawCircle(getWidth() * percentage - blurRadius, getHeight() / 2, getHeight() / 2 - blurRadius, paint);
    }
}

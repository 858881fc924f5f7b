/*
 * Draws a flight progress line: a flat grey track across the view and a green gradient segment
 * that follows a plane bitmap. onSizeChanged builds the bounds and both shaders, so a size must be
 * assigned before the first draw. The first onDraw only paints the track, then starts a 1.5-second
 * animation that moves planePosition from the left toward the point set by progress. Each
 * animation frame replaces planePosition and invalidates. progress is read when the animation
 * starts, so it must be set before the first draw; later setProgress calls neither redraw nor
 * restart the animation.
 */
package com.norsabex.android.msky.app.flight.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.norsabex.android.msky.flight.R;

public class FlightStatusDetailView extends View
{
    /**
     * Only used for the placeholder position that marks the animation as started; the first
     * animation update replaces it.
     */
    private final int startOffset=20;

    private Paint paint;
    /**
     * Fraction of the usable width where the plane stops; it also chooses how the bitmap is
     * anchored in onDraw.
     */
    float progress; //进度
    private Bitmap bmpFlight;
    private int hasFlyColor=0xff61a508;
    private int flyStartColor=0xff6cd487;
    private int flyEndColor=0xff41b24e;
    private int notFlyColor=0xffdddddd;
    private Rect bounds;//区域
    /**
     * Both shaders span the full view width, so a point's colour depends on its x and not on the
     * flown segment's length.
     */
    private LinearGradient flyGradient;
    private LinearGradient notFlyGradient;
    private PlanePosition2 planePosition;

    public void setBmpFlight(Bitmap bmpFlight)
    {
        this.bmpFlight = bmpFlight;
    }

    public int getHasFlyColor()
    {
        return hasFlyColor;
    }

    public void setHasFlyColor(int hasFlyColor)
    {
        this.hasFlyColor = hasFlyColor;
    }

    public int getNotFlyColor()
    {
        return notFlyColor;
    }

    public void setNotFlyColor(int notFlyColor)
    {
        this.notFlyColor = notFlyColor;
    }

    public Bitmap getBmpFlight()
    {
        return bmpFlight;
    }

    public FlightStatusDetailView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FlightStatusDetailView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        progress = 0f;
        initPaint();
    }

    private void initPaint()
    {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Decoded once when the view is built; setBmpFlight can swap it in later.
        bmpFlight = BitmapFactory.decodeResource(getResources(), R.drawable.flight_detail_status_plane_new);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        //测量绘制区域
        int width = getWidth();
        int height = getHeight();
        bounds = new Rect(0, 0, width, height);

        //渐变颜色
        flyGradient = new LinearGradient(0, 0f, width, 0f, flyStartColor, flyEndColor, Shader.TileMode.CLAMP);
        // Start and end colours are the same, so this shader paints a flat colour.
        notFlyGradient = new LinearGradient(0, 0f, width, 0f, notFlyColor, notFlyColor, Shader.TileMode.MIRROR);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // An 8 px stroke with the round cap set in initPaint gives the lines rounded ends.
        paint.setStrokeWidth(8);

        //绘制未飞部分
        paint.setShader(notFlyGradient);
        // The track is inset 4 px at each end so the round caps stay inside the view.
        canvas.drawLine(4, bounds.centerY(), getWidth() - 4, bounds.exactCenterY(), paint);

        //首次绘制时启动飞机动画
        if (planePosition == null)
        {
            planePosition = new PlanePosition2(startOffset, startOffset);
            startFlyAnimation();
        }
        else
        {
            //绘制已飞部分
            paint.setShader(flyGradient);
            // The flown segment stops 4 px short of the plane's x.
            canvas.drawLine(4, bounds.centerY(), planePosition.getX() - 4, bounds.exactCenterY(), paint);
            //根据位置绘制飞机
            if (progress >= 0.5)
            {
                // From halfway on, the bitmap's left edge moves back by width·progress. Example:
                // progress 1 puts the end x at the view width, so the bitmap's right edge lands
                // exactly at the view's right edge.
                canvas.drawBitmap(bmpFlight, planePosition.getX() - bmpFlight.getWidth() * progress, bounds.centerY() - bmpFlight
                        .getHeight() / 2, null);
            }
            else
            {
                canvas.drawBitmap(bmpFlight, planePosition.getX() - bmpFlight.getWidth() / 2, bounds.centerY() - bmpFlight
                        .getHeight() / 2, null);
            }
        }
    }

    public float getProgress()
    {
        return progress;
    }

    public void setProgress(float progress)
    {
        this.progress = progress;
    }

    /**
     * 飞机位置坐标
     */
    public class PlanePosition2
    {

        private float x;
        private float y;

        public PlanePosition2(float x, float y)
        {
            this.x = x;
            this.y = y;
        }

        public float getX()
        {
            return x;
        }

        public float getY()
        {
            return y;
        }
    }

    /**
     * 在起止位置之间线性插值
     */
    public class PlanePositionEvaluator implements TypeEvaluator<Object>
    {

        @Override
        public Object evaluate(float progress, Object startValue, Object endValue)
        {
            PlanePosition2 start = (PlanePosition2) startValue;
            PlanePosition2 end = (PlanePosition2) endValue;
            // Plain linear interpolation on both coordinates; y stays constant here because start
            // and end share centerY.
            float x = start.getX() + progress * (end.getX() - start.getX());
            float y = start.getY() + progress * (end.getY() - start.getY());
            return new PlanePosition2(x, y);
        }
    }

    public void startFlyAnimation()
    {
        //构造飞机的起止坐标
        float offset = bmpFlight.getWidth() / 2;
        PlanePosition2 startPosition = new PlanePosition2(offset, bounds.centerY());
        // Example: view width 400, bitmap 40 and progress 0.5 give offset 20 and an end x of 20 +
        // 380·0.5 = 210.
        PlanePosition2 endPosition = new PlanePosition2(offset + (getWidth() - offset) * progress, bounds.centerY());
        ValueAnimator planeAnimator = ValueAnimator.ofObject(new PlanePositionEvaluator(), new Object[]{startPosition, endPosition});
        planeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {

            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                // Each frame stores the new position and requests a redraw, and onDraw paints the
                // plane there.
                planePosition = (PlanePosition2) animation.getAnimatedValue();
                invalidate();
            }
        });
        planeAnimator.setDuration(1500L);
        planeAnimator.start();
    }
}

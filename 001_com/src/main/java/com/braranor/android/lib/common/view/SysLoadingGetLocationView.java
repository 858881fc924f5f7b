/*
 * Draws a looping loading animation: a plane bitmap moves left to right across a padded strip, a
 * trail of dot bitmaps fills in behind it, and a fixed two-line message sits below. An
 * ObjectAnimator drives the percentage property from 0 to 1 every 2500 ms through setPercentage,
 * which stores the value and invalidates, so each frame reaches onDraw. onSizeChanged must run
 * before the first draw because it builds viewRect and the text metrics that the draw helpers
 * read.
 */
package com.braranor.android.lib.common.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.braranor.android.lib.common.R;
import com.braranor.android.lib.common.util.AppUtils;

public class SysLoadingGetLocationView extends View {

    private Bitmap bmpFlight;
    private Bitmap bmpPoint;
    private float percentage;
    private float radius;
    private Rect viewRect;
    private int titleSize;
    private int titleY;
    private TextPaint textPaint;
    /**
     * The property name "percentage" makes the animator call setPercentage on each frame; because
     * start and end values are both given, it does not need to read a getter.
     */
    PropertyValuesHolder percentageHolder = PropertyValuesHolder.ofFloat("percentage",0f ,1.0f);
    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,percentageHolder);

    private int TEXT_COLOR = 0xFF9F9F9F;

    private int leftPadding;
    private int bottomPadding;

    public SysLoadingGetLocationView(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Horizontal inset applied on both sides: the plane and dots are shifted right by it, and
        // viewRect loses twice this value in width.
        leftPadding = AppUtils.dip2px(context, 33);
        bottomPadding = AppUtils.dip2px(context, 11);
        init();
    }

    public SysLoadingGetLocationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public SysLoadingGetLocationView(Context context) {
        this(context, null);
        init();
    }

    private void init(){
        bmpFlight = BitmapFactory.decodeResource(getResources(), R.drawable.loading_plane);
        bmpPoint = BitmapFactory.decodeResource(getResources(), R.drawable.loading_point);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(TEXT_COLOR);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
        invalidate();
    }

    public float getPercentate() {
        return percentage;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The integer division happens before the float conversion, so a 400x300 view gives radius
        // 150 and titleSize 37 (150/4 truncated).
        radius = Math.min(getWidth(), getHeight()) / 2;
        viewRect = new Rect(0 + leftPadding, 0 + bottomPadding, getWidth() - leftPadding, getHeight()-bottomPadding);
        titleSize = (int) (radius/4);

        // The plane row sits at 60% of the rect's center Y, and the first text baseline goes 1.5
        // plane heights below that row.
        titleY = (int)(viewRect.centerY() * 0.6f + bmpFlight.getHeight()*1.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPlane(canvas);
        drawPoint(canvas);
        drawText(canvas);
    }

    private void drawPoint(Canvas canvas){
        // Dots start half a plane width in and step three dot widths until they pass the travelled
        // distance l. Example: rect width 300, plane width 40, dot width 4 and percentage 0.5 give
        // l 130 and steps i = 20, 32, ... 128, so ten dots.
        float l = percentage*(viewRect.width() - bmpFlight.getWidth());
        float i = bmpFlight.getWidth()/2;
        float d = bmpPoint.getWidth()*3;
        float last_x = 0;
        int k = 0;
        while(i <= l){
            float x = Math.min(leftPadding +i, viewRect.width() - bmpFlight.getWidth()/2);
            // x is clamped near the right end; once clamping applies, the gap to last_x is smaller
            // than d, so no further dot is drawn there.
            if(last_x == 0 || (last_x != 0 && (x-last_x)==d))
            {
                last_x = x;
                canvas.drawBitmap(bmpPoint, x , viewRect.centerY()*0.6f - bmpPoint.getHeight()/2, null);
            }
            i += d;
            k++;
        }
    }

    private void drawText(Canvas canvas) {
            textPaint.setTextSize(titleSize);
            canvas.drawText("小横正在快马加鞭读取您的地理位置,", viewRect.centerX(), titleY, textPaint);
            canvas.drawText("请稍等片刻不要退出哦~", viewRect.centerX(), titleY+ titleSize, textPaint);
    }

    private void drawPlane(Canvas canvas) {
        // The plane's left edge covers the whole rect width starting at leftPadding and is capped
        // at viewRect.width().
        float left = Math.min(leftPadding + percentage * viewRect.width(),viewRect.width());
        canvas.drawBitmap(bmpFlight, left , viewRect.centerY()*0.6f - bmpFlight.getHeight()/2, null);
    }

    public void startAnimation(){
        startLoadingAnimation();
    }

    private void startLoadingAnimation(){
        animator.setDuration(2500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void stopAnimation(){
        // cancel leaves percentage at its last animated value, so the plane and trail stay where
        // they stopped.
        animator.cancel();
    }

}

/*
 * Draws a looping loading animation: a plane bitmap crosses a padded strip, dot bitmaps trail
 * behind it, and one line of text sits below. An ObjectAnimator drives percentage from 0 to 1
 * every 2500 ms through setPercentage, which invalidates so each frame reaches onDraw. The text is
 * either a built-in default or a caller message set with setMsg. onSizeChanged must run before the
 * first draw because it builds viewRect, titleSize and titleY, which every draw helper reads.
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

public class SysLoadingView extends View {

    private Bitmap bmpFlight;
    private Bitmap bmpPoint;
    private float percentage;
    private float radius;
    private Rect viewRect;
    private int titleSize;
    private int titleY;
    private TextPaint textPaint;
    /**
     * The animator finds setPercentage through the property name "percentage"; with both end
     * values given, no getter is read.
     */
    PropertyValuesHolder percentageHolder = PropertyValuesHolder.ofFloat("percentage",0f ,1.0f);
    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,percentageHolder);

    private int TEXT_COLOR = 0xFF9F9F9F;

    private int leftPadding;
    private int bottomPadding;

    private String msg;

    public SysLoadingView(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Horizontal inset used on both sides; viewRect is narrower than the view by twice this
        // value.
        leftPadding = AppUtils.dip2px(context, 33);
        bottomPadding = AppUtils.dip2px(context, 11);
        init();
    }

    public SysLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public SysLoadingView(Context context) {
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
        // The integer division happens first, so a 300x200 view gives radius 100 and titleSize 25.
        radius = Math.min(getWidth(), getHeight()) / 2;
        viewRect = new Rect(0 + leftPadding, 0 + bottomPadding, getWidth() - leftPadding, getHeight()-bottomPadding);
        titleSize = (int) (radius/4);

        // The text baseline is 1.5 plane heights below the plane row, which sits at 60% of the
        // rect's center Y.
        titleY = (int) (viewRect.centerY() * 0.6f  + bmpFlight.getHeight()*1.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPlane(canvas);
        drawPoint(canvas);
        drawText(canvas);
    }

    private void drawPoint(Canvas canvas){
        // The trail length follows percentage. Example: rect width 300, plane 40 wide, dot 4 wide,
        // percentage 0.25 gives l 65 and steps i = 20, 32, 44, 56, so four dots spaced 12 px.
        float l = percentage*(viewRect.width() - bmpFlight.getWidth());
        float i = bmpFlight.getWidth()/2;
        float d = bmpPoint.getWidth()*3;
        float last_x = 0;
        int k = 0;
        while(i <= l){
            float x = Math.min(leftPadding +i, viewRect.width() - bmpFlight.getWidth()/2);
            // Once x hits the right clamp, its gap to last_x drops below d and the dot is skipped.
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
        // A null msg shows the default text at titleSize. A custom message is drawn on one line at
        // 5/6 of titleSize, so 36 becomes 30.
        if(msg == null) {
            textPaint.setTextSize(titleSize);
            canvas.drawText("加载中,请稍候...", viewRect.centerX(), titleY, textPaint);
        } else {
            textPaint.setTextSize(titleSize * 0.8333333f);
            canvas.drawText(msg, viewRect.centerX(), titleY, textPaint);
        }
    }

    private void drawPlane(Canvas canvas) {
        // The plane starts at leftPadding and its left edge is capped at viewRect.width().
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
        // cancel keeps the last percentage, so the frame freezes where the animation stopped.
        animator.cancel();
    }

    public void setMsg(String msg){
        // Only stores the text; it shows on the next redraw, which is the next frame while the
        // animator runs.
        this.msg = msg;
    }
}

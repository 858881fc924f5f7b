/*
 * Draws an annual-statistics dial: a thin outer circle, a ring, an earth bitmap inside, a dashed
 * inner track with a solid progress arc over it, centered number and caption text, and a plane
 * bitmap riding the ring. onSizeChanged derives every rectangle, text size and text baseline from
 * the view size, and onDraw only reads them. startAnimation animates the "sweepAngle" and "title"
 * properties through their public setters, so callers set the percentage or title before starting
 * it. Each setTitle frame redraws the view, and the arc and plane follow sweepAngle.
 */
package com.norsabex.android.msky.app.common.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.log.AppLog;

public class AnnualStatisticsCircleView extends View{
    
    /**
     * Replaced in the three-argument constructor by 10dp in pixels; that value feeds the paints
     * and every inset computed in onSizeChanged.
     */
    private float strokeWidth = 30f;  //画笔宽度  

    private float thinStrokeWidth = 1f;//画笔宽度 

    private RectF ringRect,innerRect,outerRect;   //定义的圆弧的形状和大小的界限 
    
    private int color = 0xffffff; //指定外层圆圈颜色 
    
    private int ringColor = 0xffffa817; //指定扇形颜色
    
    private int progressColor = 0x4effa817; //指定刻度圆环颜色 
    
    private float radius; 
    
    private Bitmap bitPlane,earth;
    
    private Paint paint,ringPaint,progressPaint,dashPaint,sweepPaint,textPaint;
    
    private int bigTextSize,smallTextSize;
    
    private int textColor = 0xff5e5e5e;
    
    /**
     * Degrees swept clockwise from the top; drives both the progress arc and the plane's position,
     * and is written by the animator through setSweepAngle.
     */
    private int sweepAngle; //第一层 扇形的角度  
    
    private int startAngle = 270; //扇形起始角度 
    
    /**
     * One full turn after startAngle; the dashed track stops here, and the animation target is a
     * fraction of endAngle - startAngle, which is 360.
     */
    private int endAngle = (270 + 360);
    
    private int topInfoY;
    
    private int infoY;
    
    private int titleY;
    
    /**
     * The displayed number; setTitle also derives percentage from it, so a title of 75 gives a
     * percentage of 0.75.
     */
    private float title;//中间显示的百分比数值  
    
    private float percentWidth;
    
    private float ringCenterY;
    private float ringCenterX;
    
    private String info = "";
    
    private String topInfo = "";
    
    private String defaultText;
    
    /**
     * Fraction of a full turn used as the animation target, so 0.5 maps to a 180° sweep.
     */
    private float percentage;
    
    private Rect viewRect;
    
    public AnnualStatisticsCircleView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        // Set before initPaints so the paints pick up the dp-based widths.
        strokeWidth = AppUtils.dpToPx(context, 10f);
        
        thinStrokeWidth = AppUtils.dpToPx(context, 1f);
        
        initPaints();
    }

    public AnnualStatisticsCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        
        initPaints();
    }

    public AnnualStatisticsCircleView(Context context) {
        this(context, null);
        
        initPaints();
    }
    
    /**
     * Builds all paints and decodes both bitmaps; skipped in the layout editor, which leaves these
     * fields null.
     */
    private void initPaints() {
        if (!isInEditMode()) {
            bitPlane   = BitmapFactory.decodeResource(getResources(), R.drawable.orange_plane_icon);  
            earth = BitmapFactory.decodeResource(getResources(), R.drawable.annual_statistics_earth);
            
            ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);  
            ringPaint.setStrokeWidth(strokeWidth);   //设置画笔宽度  
            // This later call sets the ring's final width to the thin 1dp stroke.
            ringPaint.setStrokeWidth(thinStrokeWidth);   //设置画笔宽度  
            ringPaint.setColor(ringColor);   //设置画笔颜色  
            ringPaint.setStyle(Style.STROKE);   //设置画笔样式为描边，圆弧不会有填充色  

            progressPaint = new Paint();  
            progressPaint.setStrokeWidth(strokeWidth);
            progressPaint.setColor(progressColor);
            progressPaint.setStrokeCap(Cap.SQUARE);
            progressPaint.setStyle(Style.STROKE);

            dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);   
            dashPaint.setStrokeWidth(strokeWidth);   
            dashPaint.setColor(Color.WHITE);   
            dashPaint.setStrokeCap(Cap.SQUARE);
            dashPaint.setStyle(Style.STROKE);

            sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);  
            sweepPaint.setStrokeWidth(strokeWidth);
            sweepPaint.setColor(ringColor);
            sweepPaint.setStrokeCap(Cap.SQUARE);  //让画笔的圆弧末端超出一定长度  
            sweepPaint.setStyle(Style.STROKE);
            
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // One third of the main stroke, for the outer track circle.
            paint.setStrokeWidth(strokeWidth/3);   
            paint.setColor(color);   
            paint.setStrokeCap(Cap.SQUARE);  
            paint.setStyle(Style.STROKE);  
            
            textPaint=new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextAlign(Align.CENTER);
            textPaint.setColor(textColor);
        }
    }
    
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {   
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); 
    }  

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
    
    /**
     * Only changes the animation target; nothing is redrawn until startAnimation or another
     * invalidation.
     */
    public void setPercentage(float percentage){
        this.percentage = percentage;
    }
    
    public int getSweepAngle() {   
        return sweepAngle;   
    }   
       
    public void setSweepAngle(int sweepAngle) {   
        this.sweepAngle = sweepAngle;   
    }   
       
    @Override  
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {   
        super.onSizeChanged(w, h, oldw, oldh);   
       
       // The int cast applies before the division, so the result is whole: a 300px-wide,
       // 400px-tall view with a 30px stroke gives (300 - 30) / 2 = 135.
       radius = (int) (Math.min(getWidth(), getHeight()) - strokeWidth) / 2;
       
       viewRect = new Rect(0,0,getWidth(), getHeight());
       
       // Centered horizontally but pinned to the top, offset by half the stroke so the outer
       // circle's stroke is not clipped.
       outerRect = new RectF(viewRect.centerX() - radius, strokeWidth / 2, viewRect.centerX() + radius, strokeWidth / 2 + radius * 2);
       
       float halfPlaneWidth = bitPlane.getWidth() / 2 ;//飞机宽度的一半
       
       float inset = (float)(strokeWidth * 1.5);
       
       // Shrinking by half the plane's width keeps the plane bitmap, centered on the ring's edge,
       // inside the outer rectangle.
       ringRect = new RectF(outerRect.left + halfPlaneWidth, outerRect.top + halfPlaneWidth, outerRect.right - halfPlaneWidth, outerRect.bottom - halfPlaneWidth);
       
       // Inset by 1.5 strokes so the dashed track and the earth bitmap sit clear of the ring.
       innerRect = new RectF(ringRect.left + inset, ringRect.top + inset, ringRect.right - inset, ringRect.bottom - inset);
       
       AppLog.debug("onSizeChanged:", "radius:"+radius);
       
       // With a radius of 135 this gives a 45px number and a 16px caption (135 / 8 = 16.875,
       // truncated).
       bigTextSize = (int)(radius / 3f);
       
       smallTextSize = (int)(radius / 8f);
       
       textPaint.setTextSize(bigTextSize);
       
       // Both baselines are measured at the big size: the top caption sits a full offset above the
       // inner center and the number's baseline half an offset below it.
       topInfoY = (int)(innerRect.centerY() - getTextOffset(textPaint));
       
       titleY = (int)(innerRect.centerY() + (getTextOffset(textPaint) / 2));
       
       textPaint.setTextSize(smallTextSize);
       
       // The bottom caption sits a fifth of the radius below the number's baseline, e.g. 27px for
       // radius 135.
       infoY = (int)(titleY + radius / 5f);
    }   

    @Override  
    protected void onDraw(Canvas canvas) {     
        super.onDraw(canvas);
        
        // Layer order matters because later draws cover earlier ones: the sweep arc paints over
        // the dashed track and the plane goes last, on top of everything.
        drawTrackCircle(canvas);
        
        drawRingArc(canvas);
        
        drawCenterImage(canvas);
        
        drawLevel2Circle(canvas);
        
        drawSweepArc(canvas);
        
        drawCenterText(canvas);

        drawPlane(canvas);
    }
    
    private void drawCenterImage(Canvas canvas){
        // Scales the whole earth bitmap to fill innerRect.
        canvas.drawBitmap(earth, null, innerRect, null);
    }
    
    /**
     * Walks the full circle in 2° steps from 270 to endAngle, alternating white and
     * progress-colored segments: i = 0 draws 270-272 white, i = 1 draws 272-274 in the progress
     * color, and the loop ends once angle passes 630, after 180 segments.
     */
    private void drawLevel2Circle(Canvas canvas) {
        float arc = 2;
        float beginAngle = 270;
        float angle = beginAngle + arc;

        int i = 0;
        
        try {
        
            while(true) {
    
                if(angle > beginAngle && angle <= endAngle) {
                    if(i % 2 == 0) {
                        AppLog.debug("CircleFlyView", "drawLevel2Circle--i:"+i+"--startAngel:"+beginAngle+"--angle:"+angle);
                        canvas.drawArc(innerRect, beginAngle, arc, false, dashPaint);
                    } else {
                        AppLog.debug("CircleFlyView", "drawLevel2Circle--i:"+i+"--beginAngle:"+beginAngle+"--angle:"+angle);
                        canvas.drawArc(innerRect, beginAngle, arc, false, progressPaint);
                    }
                } else {
                    break;
                }
                // Moving beginAngle to the old end keeps the segments contiguous with no gaps.
                beginAngle = angle;
                angle += arc;
                i++;
                
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    private void drawPlane(Canvas canvas) {
        float degree;
        float x, y;

        Matrix matrix = new Matrix();

        ringCenterX = ringRect.centerX();
        ringCenterY = ringRect.centerY();
        // Overwrites the shared radius with the ring radius; onSizeChanged recomputes it from the
        // view size on the next resize.
        radius = ringRect.width() / 2;
        degree = sweepAngle;
        AppLog.debug("CircleView:", "centerX:"+ringCenterX + "centerY:"+ringCenterY + "radius:"+radius + "sweepAngle:"+sweepAngle+ "degree:"+degree);
        // Angle 0 is the top of the ring and grows clockwise, matching arcs that start at 270 in
        // canvas terms: a sweepAngle of 90 gives x = centerX + radius, y = centerY, the right
        // edge.
        x = ringCenterX + radius * (float) Math.sin(degree * Math.PI / 180);
        y = ringCenterY - radius * (float) Math.cos(degree * Math.PI / 180);
        AppLog.debug("CircleView:", "x:"+x + "y:"+y);
        // Rotates about the bitmap center by the same degree so the plane faces along the ring,
        // then translates so that center lands on (x, y).
        matrix.setRotate(degree, bitPlane.getWidth() / 2, bitPlane.getHeight() / 2);
        matrix.postTranslate(x - bitPlane.getWidth() / 2, y - bitPlane.getHeight() / 2);
        
        canvas.drawBitmap(bitPlane, matrix, null);
    }
       
    public void startAnimation() {   
        animateSweep();  
    }   
       
    private void animateSweep() {
        // With a single value for sweepAngle the animator reads the start through getSweepAngle;
        // the target is computed once here, e.g. percentage 0.75 gives 0.75 * 360 = 270.
        // ObjectAnimator finds the setters and getters by these property names through reflection,
        // so they must match.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                   PropertyValuesHolder.ofInt("sweepAngle", (int)(percentage * (endAngle - startAngle))),
                PropertyValuesHolder.ofFloat("title", 0, title));
        // Larger sweeps run longer: above 0.5 takes 2000 ms, above 0.1 takes 1000 ms, and 0.1 or
        // less takes 500 ms.
        if(percentage > 0.5) {
            objectAnimator.setDuration(2000);
            
        } else if(percentage > 0.1){
            
            objectAnimator.setDuration(1000);
        }
        else  {
            objectAnimator.setDuration(500);
        }
        objectAnimator.start();
    }  
       
    public float getTitle() {   
        return title;   
    }   
       
    /**
     * Called on every animation frame; besides redrawing, it overwrites percentage, so after
     * animating to 60 the percentage is 0.6.
     */
    public void setTitle(float title) {   
        this.title = title;   
        this.percentage = title / 100;
        invalidate();   
    }   
    
    /**
     * A non-empty default text replaces the number in the center; null or "" brings the number
     * back.
     */
    public void setDefalt(String text) {
        defaultText = text;
    }
    
    
    public String getInfo() {
        return info;
    }


    public void setInfo(String info) {
        this.info = info;
    }

    public String getTopInfo() {
        return topInfo;
    }


    public void setTopInfo(String topInfo) {
        this.topInfo = topInfo;
    }


    private void drawCenterText(Canvas canvas) {
        // The "%" width is taken at the small size because the sign is drawn small; the number is
        // shifted left by half of it so number and sign together look centered.
        textPaint.setTextSize(smallTextSize);
        percentWidth = measureTextWidth(textPaint, String.valueOf("%"));

        textPaint.setTextSize(bigTextSize);
        textPaint.setColor(textColor);
        String  text = String.valueOf(title);
        // Keeps at most four characters of the float's text, so 66.66667 shows as "66.6".
        if (text != null && text.length() > 3) {
        	text = text.substring(0, 4);
        }
        
        if (!TextUtils.isEmpty(defaultText)) {
            canvas.drawText(defaultText, innerRect.centerX() - percentWidth / 2, titleY, textPaint); //中间
        } else {
            canvas.drawText(text, innerRect.centerX() - percentWidth / 2, titleY, textPaint); //中间
        }                                          
        
        percentWidth = measureTextWidth(textPaint, String.valueOf("%"));
        
        float textWidth = measureTextWidth(textPaint, text);
        
        textPaint.setTextSize(smallTextSize);
        
        canvas.drawText(topInfo, innerRect.centerX(), topInfoY, textPaint); //上方

        // Placed just right of the number, using the big-size width of the title text even when
        // the default text is shown.
        canvas.drawText("%", textWidth / 2 + innerRect.centerX(), titleY, textPaint); //百分号
        
        canvas.drawText(info, innerRect.centerX(), infoY, textPaint); 
    }
    
    private void drawSweepArc(Canvas canvas) {
        canvas.drawArc(innerRect, startAngle, sweepAngle, false, sweepPaint);   
    }
    
    private void drawRingArc(Canvas canvas) {
        canvas.drawArc(ringRect, startAngle, 360, false, ringPaint);   
        
    }
    
    private void drawTrackCircle(Canvas canvas) {
        canvas.drawArc(outerRect, startAngle, 360, false, paint); 
    }
    
    /**
     * Returns |bottom + ascent| as a text-height estimate for placing baselines; with ascent -30
     * and bottom 8 it gives 22.
     */
    public float getTextOffset(Paint textPaint) {
        FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textoffsetY1 = fontMetrics.bottom;
        float textoffsetY2 = fontMetrics.ascent;
        float textoffsetY = textoffsetY1 + textoffsetY2;

        return Math.abs(textoffsetY); 
    }
    
    
    public float measureTextWidth(Paint paint, String text){
        return paint.measureText(text);
    }
}

/*
 * A row of round page-indicator dots. setPointCount lays out one square cell per dot, evenly
 * spaced, from the current radius, and onMeasure sizes the view to fit them. onDraw fills the dot
 * at currentPoint with curColor and every other dot with otherColor. When type is 1, setRADIUS
 * treats the radius as dip and all dots share one size. Otherwise the radius is in pixels and
 * unselected dots are drawn smaller. Because the cells are built from the radius in force at that
 * moment, setTYPE, then setRADIUS, must come before setPointCount.
 */
package com.norsabex.android.msky.app.module.startup.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.braranor.android.lib.common.log.AppLog2;
import com.norsabex.android.msky.business.BusinessUtils;

import java.util.ArrayList;
import java.util.List;

public class SplashScrollPointView extends View {
    
    /**
     * Both colors are read again on every draw, so a change takes effect at the next redraw.
     * Neither color setter calls invalidate.
     */
    private int curColor=-9326547;
    private int otherColor =-642764;
    private int radius = 10;
    private int pointCount;
    /**
     * Holds one square of side 2*radius per dot, placed left to right. setPointCount rebuilds it;
     * onDraw uses only the centres.
     */
    private List<Rect> rects;
    private Paint paint;
    private int currentPoint;
    /**
     * 0: use pixel as units
     * 1: use dip as units
     */
    private int type = 0;
    
    public SplashScrollPointView( Context context,  AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    public SplashScrollPointView( Context context) {
        super(context);
        initView();
    }

    private void initView(){
        rects = new ArrayList<Rect>();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(otherColor);
    }
    
    public int getCurColor() {
        return curColor;
    }
    
    public int getOtherColor() {
        return otherColor;
    }
    
    public int getPointCnt() {
        return pointCount;
    }

    
    public int getRADIUS() {
        return radius;
    }

    
    public int getTYPE() {
        return type;
    }
    @Override
    protected void onDraw( Canvas canvas) {
        super.onDraw(canvas);
        Rect rect;
        // With zero points the list is empty, so nothing is drawn.
        for(int i = 0,len=rects.size();i<len;i++){
            rect = rects.get(i);
            if(i == currentPoint){
                paint.setColor(curColor);
                canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);
            }else{
                paint.setColor(otherColor);
                if (type ==1){
                    canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);
                }else{
                    // In pixel mode unselected dots shrink to two thirds using integer math, so a
                    // radius of 10 gives 20/3 = 6.
                    canvas.drawCircle(rect.centerX(), rect.centerY(), radius*2/3, paint);
                }    
            }
        }
    }

    @Override
    protected void onMeasure( int widthMeasureSpec,  int heightMeasureSpec) {
        // Each dot is 2r wide and each gap is 4r. With radius 10 and 3 points the width is 3*20 +
        // 2*40 = 140 and the height is 20.
        setMeasuredDimension(pointCount*radius*2+(pointCount-1)*radius*2*2, radius*2);
    }
    
    /**
     * set current color
     * @param curColor
     */
    public void setCurColor( int curColor) {
        this.curColor = curColor;
    }
    /**
     * set current point
     * @param currentIndex
     */
    public void setCurrentPoint( int currentIndex) {
        // Passing the index already shown skips the redraw.
        if(currentPoint != currentIndex){
            this.currentPoint = currentIndex;
            invalidate();
        }
    }
    /**
     * set other point color
     * @param otherColor
     */
    public void setOtherColor( int otherColor) {
        this.otherColor = otherColor;
    }
    
    /**
     * set how many point
     * @param pointCount
     */
    public void setPointCount( int pointCount) {
        this.pointCount = pointCount;
        rects.clear();
        if(pointCount>0){
            Rect preRect = new Rect(0, 0, radius*2, radius*2);
            rects.add(preRect);
            for(int i=1;i<pointCount;i++){
                Rect rect = new Rect(preRect);
                // Dot i moves right by (2r + 4r)*i. With radius 10 the cells start at 0, 60 and
                // 120, so the centres are 10, 70 and 130, and the last cell ends at the measured
                // width of 140.
                rect.offset((radius*2+radius*2*2)*i, 0);
                rects.add(rect);
            }
        }
        AppLog2.d("setPointCount",rects.size()+"");
        requestLayout();
        invalidate();
    }

    
    public void setRADIUS( int radius) {
        // Only converts from dip when type is already 1, so call setTYPE first. The existing cells
        // are not rebuilt, so call setPointCount afterwards.
        if(type == 1){
            this.radius = BusinessUtils.dip2px(getContext(), radius);
        }else{
            this.radius = radius;
        }
    }

    
    public void setTYPE( int type) {
        this.type = type;
    }
}

/*
 * Animates a row of cells back and forth: the cell at currentFrame uses the current image, cells
 * before it the passed image and cells after it the upcoming image. Each onDraw moves currentFrame
 * one step and posts another redraw, turning at the last cell and again at cell 0. It stops
 * posting only when currentFrame equals targetFrame, and the default of -10 lies outside the 0 to
 * frameCount-1 range the animation travels. frameCount and targetFrame are static, so all
 * instances share them.
 */
package com.norsabex.android.msky.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import com.norsabex.android.msky.app.R;

 /**
 * 逐帧往返移动的圆点加载效果
 *
 */
public class MyLoadingView extends View {

    /**
     * Static, so the count computed by the most recently constructed instance applies to every
     * instance.
     */
    public static int frameCount = 15;
    private int currentFrame = 0;
    private int frameWidth = 0 ;
    private int frameHeight = 0 ;
    private boolean reverse = false;
	/**
	 * 当前帧等于该值时只绘制，不再播放
	 */
    public static int targetFrame = -10;
    Runnable frameTicker = new FrameTicker(this);

	/**
	 * 构造函数
	 * @param context
	 * @param attrs
	 */
    public MyLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Field initializers run before this constructor body, so the bitmaps are already decoded
        // here; every cell uses passedBitmap's size.
        frameWidth = passedBitmap.getWidth(); //每个帧的宽度
        frameHeight =passedBitmap.getHeight();//每个帧的高度

        sourceRect = new Rect(0, 0, frameWidth, frameHeight);

        // The cell count is the screen width minus one cell, divided by the cell width: a
        // 1080-pixel screen with 60-pixel cells gives (1080-60)/60 = 17. On an exception the
        // previous value, 15 by default, is kept.
        try {
            final DisplayMetrics dm = new DisplayMetrics();
            //手机宽度/每个帧的宽度，决定了能播放的帧的个数
            frameCount = (context.getApplicationContext().getResources().getDisplayMetrics().widthPixels - frameWidth )/frameWidth;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        destRect = new RectF();
        destRect.top = 0;
        destRect.bottom = frameHeight;
    }

    private Paint paint = new Paint();
    //三种状态：passedBitmap, currentBitmap & upcomingBitmap
    private Bitmap passedBitmap   = BitmapFactory.decodeResource(getResources(), R.drawable.loading_step_passed);
    private Bitmap currentBitmap  = BitmapFactory.decodeResource(getResources(), R.drawable.loading_step_current);
    private Bitmap upcomingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loading_step_upcoming);
    private Rect sourceRect;
    RectF destRect;
    private void drawCell(final Canvas canvas, final int pos){

        // Cells sit side by side from x = 0, one frameWidth apart, along the top of the view.
        destRect.left = pos * frameWidth; //第 pos 帧，左边界
        destRect.right = destRect.left + frameWidth; //第 pos 帧，右边界
        if(currentFrame == pos)
            canvas.drawBitmap(currentBitmap, sourceRect, destRect, paint);
        else if(currentFrame < pos)
            canvas.drawBitmap(upcomingBitmap, sourceRect, destRect, paint);
        else if(currentFrame > pos)
            canvas.drawBitmap(passedBitmap, sourceRect, destRect, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //当前帧等于目标帧时，只绘制不再驱动播放
        if(currentFrame ==targetFrame){
            for(int i=0; i<frameCount; i++){
                drawCell(canvas, i);
            }
        }else if(!reverse){ //常规平移一格帧
            // Incremented before drawing, so the first frame shows cell 1 as current. Reaching
            // frameCount - 1 sets reverse, so the next frame steps back.
            currentFrame++;
            if(currentFrame < frameCount) {
                for (int i = 0; i < frameCount; i++) {
                    drawCell(canvas, i);
                }
                if (currentFrame == frameCount - 1) {
                    reverse = true;
                }
            }
            postInvalidate();//一直驱动向下播放
        }else{//reverse == true
            // Steps back to cell 0 and then turns forward again; drawing from right to left gives
            // the same picture because the cells do not overlap.
            currentFrame--;
            if(currentFrame>=0) {
                for (int i = frameCount - 1; i >= 0; i--) {
                    drawCell(canvas, i);
                }
                if (currentFrame == 0) {
                    reverse = false;
                }
            }
            postInvalidate();//一直驱动向下播放
        }
    }

}

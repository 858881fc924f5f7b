/*
 * Draws the scale drawable as a vertical strip of rowCount copies, each one bitmap high, and
 * shifts the whole strip sideways when setHorizontalOffset is called. A single destRect is reused
 * throughout: init fixes its width, setHorizontalOffset moves it horizontally, and drawRow moves
 * it down row by row inside onDraw.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norsabex.android.msky.app.R;

public class Scalview extends View {
    private Paint paint;
    //逐行绘制的图片
    private Bitmap scaleBitmap;
    //图片的源矩形区域
    private Rect srcRect;
    private int bitmapWidth = 0;
    private int bitmapHeight = 0;
    //绘制的行数
    private int rowCount = 100;
    RectF destRect;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With 100 rows, the strip is 100 bitmap heights tall, starting at y 0.
        for (int i = 0; i < rowCount; i++) {
            drawRow(canvas, i);
        }
    }

    public Scalview(Context context) {
        super(context);
        init();
    }

    public Scalview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Scalview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        paint = new Paint();
        scaleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scale);
        bitmapWidth = scaleBitmap.getWidth();
        bitmapHeight = scaleBitmap.getHeight();
        // The whole bitmap is the source for every row.
        srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);

        //设置矩形区域
        destRect = new RectF();
        destRect.left = 0;
        destRect.right = bitmapWidth;
    }

    /**
     * 绘制每一行图片
     */
    private void drawRow(Canvas canvas, int row) {
        //通过改变绘制图片的top值，实现多行绘制效果
        destRect.top = bitmapHeight * row;
        // Example: a 20 px high bitmap puts row 3 at top 60 and bottom 80.
        destRect.bottom = destRect.top + bitmapHeight;
        //绘制图片
        canvas.drawBitmap(scaleBitmap, srcRect, destRect, paint);
    }

    /**
     * 让图片绘制位置发生变化
     */
    public void setHorizontalOffset(int offsetX, int offsetY) {
        //偏移量=x/2
        destRect.left = offsetX / 2;
        //加上图片宽度
        destRect.right = destRect.left + bitmapWidth;
        //刷新View
        invalidate();
    }




}

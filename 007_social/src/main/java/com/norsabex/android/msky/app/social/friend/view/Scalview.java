/*
 * Custom view that stacks a fixed number of copies of one scale bitmap from the top down in a
 * single column, and shifts that column sideways when setOffset is called. All three constructors
 * run init, which decodes the bitmap and sizes the source and destination rectangles. drawTile
 * only rewrites the vertical edges of the shared destination rectangle, so its horizontal edges
 * stay wherever setOffset last put them.
 */
package com.norsabex.android.msky.app.social.friend.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norsabex.android.msky.social.R;

public class Scalview extends View
{
    private Paint paint;

    private Bitmap bitmap;

    private Rect srcRect;

    private int bitmapWidth = 0; // 图片的宽

    private int bitmapHeight = 0; // 图片的高，直接决定绘制的位置

    /**
     * 100 tiles make a column 100 bitmap heights tall, whatever the view's own size.
     */
    private int tileCount = 100;

    RectF destRect;

    public Scalview(Context context)
    {
        super(context);
        init();
    }

    public Scalview(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public Scalview(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化基础数据
     * 
     */
    private void init()
    {
        paint = new Paint();
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scale);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
        destRect = new RectF();
        destRect.left = 0;
        destRect.right = bitmapWidth;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        for (int i = 0; i < tileCount; i++)
        {
            drawTile(canvas, i);
        }
    }

    private void drawTile(Canvas canvas, int index)
    {
        // 第 index 块图从上往下依次排列
        destRect.top = bitmapHeight * index;
        destRect.bottom = destRect.top + bitmapHeight;
        canvas.drawBitmap(bitmap, srcRect, destRect, paint);

    }

    /**
     * 按 x 的一半设置刻度图的水平位置并重绘，y 未使用
     * 
     * @param x
     * @param y
     */
    public void setOffset(int x, int y)
    {
        // Integer division: x = 7 gives a left edge of 3.
        destRect.left = x / 2;
        destRect.right = destRect.left + bitmapWidth;
        invalidate();
    }
}

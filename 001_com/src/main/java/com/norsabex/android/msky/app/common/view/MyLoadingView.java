/*
 * Draws a row of equal cells across the screen width and animates a highlighted cell that sweeps
 * left to right and back. Each onDraw advances or rewinds currentFrame by one and redraws every
 * cell through drawFrame, which gives the current cell the middle image, cells before it the left
 * image and cells after it the right image. postInvalidate keeps the loop going, and cellCount is
 * static and recomputed by every constructor from the display width.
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
import android.util.DisplayMetrics;
import android.view.View;

import com.norsabex.android.msky.app.R;

public class MyLoadingView extends View
{
    /**
     * cellCount is static, so all instances share it. Every constructor overwrites it.
     */
    public static int cellCount = 15;// 图片数量

    /**
     * When currentFrame equals this value, every cell index is above it, so all cells show the
     * right image and onDraw posts no further frame.
     */
    public static int idleFrame = -10;// 无动画帧

    /**
     * 当前帧
     */
    private int currentFrame = 0;

    Runnable ticker = new LoadingTicker(this);

    private int frameWidth = 0;

    private int frameHeight = 0;

    private boolean reversing = false;

    /**
     * 画笔
     */
    private Paint paint = new Paint();

    /**
     * 图片左
     */
    private Bitmap leftFrame = BitmapFactory.decodeResource(this.getResources(),
            R.drawable.friend_sort_left);

    /**
     * 图片中
     */
    private Bitmap middleFrame = BitmapFactory.decodeResource(
            this.getResources(), R.drawable.friend_sort_middle);

    /**
     * 图片右
     */
    private Bitmap rightFrame = BitmapFactory.decodeResource(
            this.getResources(), R.drawable.friend_sort_right);

    /**
     * 源范围
     */
    private Rect srcRect = null;

    /**
     * 目标范围
     */
    RectF dstRect;

    /**
     * 构造函数 初始化控件大小
     * 
     * @param context
     * @param attrs
     */
    public MyLoadingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Field initializers run after super(context, attrs), so the images are already decoded
        // here; the left image's size defines every cell and the source rect for all three images.
        frameWidth = leftFrame.getWidth();
        frameHeight = leftFrame.getHeight();
        srcRect = new Rect(0, 0, frameWidth, frameHeight);

        // 根据手机屏幕宽度计算出需要显示的图标的个数,防止屏幕右侧出现留空
        try
        {
            DisplayMetrics dm = new DisplayMetrics();
            dm = context.getApplicationContext().getResources()
                    .getDisplayMetrics();
            // Leaves room for one cell: a 1080-pixel-wide display with 72-pixel cells gives (1080
            // - 72) / 72 = 14 cells.
            cellCount = (dm.widthPixels - frameWidth) / frameWidth;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        dstRect = new RectF();
        dstRect.top = 0;
        dstRect.bottom = frameHeight;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // 空闲帧直接显示全部右侧图
        if (currentFrame == idleFrame)
        {
            for (int i = 0; i < cellCount; i++)
            {
                drawFrame(canvas, i);
            }
        }
        else
        {
            // 开始动画
            if (!reversing)
            {
                // currentFrame is advanced before drawing, so the sweep starting from 0 shows 1 up
                // to cellCount - 1 and then comes back down to 0: with 3 cells the frames run 1,
                // 2, 1, 0, 1, 2.
                currentFrame++;
                if (currentFrame < cellCount)
                {
                    for (int i = 0; i < cellCount; i++)
                    {
                        drawFrame(canvas, i);
                    }

                    if (currentFrame == cellCount - 1)
                        reversing = true;
                }
            }
            else
            {
                currentFrame--;
                if (currentFrame >= 0)
                {
                    for (int i = cellCount - 1; i >= 0; i--)
                    {
                        drawFrame(canvas, i);
                    }

                    if (currentFrame == 0)
                        reversing = false;
                }
            }
            // Requesting a redraw from inside onDraw keeps the animation running as long as
            // currentFrame is not idleFrame.
            postInvalidate();
        }
    }

    /**
     * 切换当前左中右帧
     * 
     * @param index
     */
    private void drawFrame(Canvas canvas, int index)
    {
        // 让图标逐个显示
        dstRect.left = frameWidth * index;
        // Cells are placed edge to edge at index times frameWidth, and all three images are drawn
        // into the same frameWidth x frameHeight slot, scaled if their own sizes differ.
        dstRect.right = dstRect.left + frameWidth;

        // 切换当前左中右动画帧
        if (currentFrame == index)
        {
            canvas.drawBitmap(middleFrame, srcRect, dstRect, paint);
        }
        else if (currentFrame < index)
        {
            canvas.drawBitmap(rightFrame, srcRect, dstRect, paint);
        }
        else if (currentFrame > index)
        {
            canvas.drawBitmap(leftFrame, srcRect, dstRect, paint);
        }

    }
}

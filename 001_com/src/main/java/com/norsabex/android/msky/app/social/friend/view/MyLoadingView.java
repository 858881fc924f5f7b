/*
 * Draws a horizontal row of equal tiles in which one highlighted tile moves right to the end of
 * the row and then back left, over and over. Each onDraw call moves the highlight one slot and
 * calls postInvalidate, which schedules the next frame, so the motion runs until position equals
 * idleIndex. In that idle state every tile is drawn once and no redraw is requested. Tiles left of
 * the highlight use one bitmap, the highlight uses another and tiles to its right use a third, all
 * drawn at the size of the left bitmap.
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
import android.util.DisplayMetrics;
import android.view.View;

import com.norsabex.android.msky.social.R;

public class MyLoadingView extends View {

    /** 总共有多少个位置，根据屏幕宽度计算 */
    public static int slotCount = 15;

    /** 表示左右来回振动到头回到静止状态 */
    public static int idleIndex = -10;

    /** 当前正处于高亮的位置 */
    private int position = 0;

    /** 回来的过程和过去的过程，一个是加，一个是减 */
    private boolean reversing = false;

    Runnable refreshTask = new HomeAccountSettingPresenterImpl(this);

    private Paint paint = new Paint();

    /** 单个方块的宽度和高度 */
    private int frameWidth = 0;
    private int frameHeight = 0;

    // 三张图片，分别用于当前位置左侧、当前位置和当前位置右侧的方块
    private Bitmap leftBitmap =BitmapFactory.decodeResource(getResources(), R.drawable.friend_sort_left);

    private Bitmap middleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.friend_sort_middle);

    private Bitmap rightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.friend_sort_right);
    /** 目的地区域，根据slot的位置决定 */
    RectF dstRect ;
    /** 原图片截取的大小 */
    private Rect srcRect ;

    public MyLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameWidth = leftBitmap.getWidth();
        frameHeight = leftBitmap.getHeight();
        // Built from the left bitmap's size and used as the source rectangle for all three
        // bitmaps, so each image is drawn into a frameWidth by frameHeight box.
        srcRect = new Rect(0, 0, frameWidth, frameHeight);
        try {
            DisplayMetrics dm = new DisplayMetrics();
            // Keeps one tile's width free. For example, a 1080-pixel screen with 60-pixel tiles
            // gives (1080 - 60) / 60 = 17 slots. If the division throws, slotCount keeps its
            // earlier value.
            slotCount = (context.getApplicationContext().getResources().getDisplayMetrics().widthPixels - frameWidth) / frameWidth;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only left and right change per tile, so top and bottom are fixed once here.
        dstRect = new RectF();
        dstRect.top = 0.0f;
        dstRect.bottom = frameHeight;
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (position == idleIndex) { // 静止不动，画出所有方块
            for (int i = 0; i < slotCount; ++i) {
                drawFrame(canvas, i);
            }
        } else {
            if (!reversing) { 	// 往右边移动
                // The pre-increment moves the highlight before drawing. With slotCount 3 and
                // position starting at 0, the frames run 1, 2 (reversing turns on), 1, 0
                // (reversing turns off), 1, and so on.
                if (++position < slotCount) {
                    for (int i = 0; i < slotCount; ++i) {
                        drawFrame(canvas, i);
                    }
                    if (position == slotCount - 1 )
                        reversing = true;  //移动向右移动到头了
                }
            } else {  	// 往左边移动
                // Mirrors the rightward branch: position drops to 0, then the direction flips.
                // Position 0 is reached only at the end of a leftward pass.
                if (--position >= 0) {
                    for (int i = slotCount - 1; i >= 0; --i) {
                        drawFrame(canvas, i);
                    }
                    if (position == 0)
                        reversing = false;  //移动向左移动到头了
                }
            }

            // 刷新位置
            postInvalidate();
        }
    }




    /**
     * 根据下标坐标画出当前的位置应该对应的方块
     *
     * @param canvas
     * @param i
     *            某一行的第i列，从0开始
     */
    private void drawFrame(Canvas canvas, int i) {
        // Tile i starts at i * frameWidth. For example, with 60-pixel tiles, tile 3 spans 180 to
        // 240.
        dstRect.left = frameWidth * i;
        dstRect.right = dstRect.left + frameWidth;
        if (position == i) {    //当前位置
            canvas.drawBitmap(middleBitmap, srcRect, dstRect, paint);
        } else if (position < i) {  //当前位置右侧
            canvas.drawBitmap(rightBitmap, srcRect, dstRect, paint);
        } else if (position > i) {   //当前位置左侧
            canvas.drawBitmap(leftBitmap, srcRect, dstRect, paint);
        }
    }
}

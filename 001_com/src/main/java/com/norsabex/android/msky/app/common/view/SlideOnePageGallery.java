/*
 * Turns each fling into a single left or right key press, so the gallery moves by one item instead
 * of scrolling by the fling's speed.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class SlideOnePageGallery extends Gallery
{

    public SlideOnePageGallery(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public SlideOnePageGallery(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SlideOnePageGallery(Context context)
    {
        super(context);
    }

    /**
     * 
     * @Title: isFlingRight
     * @Description: 判断是否向右滑动
     */
    private boolean isFlingRight(MotionEvent e1, MotionEvent e2)
    {
        if (e2.getX() > e1.getX())
        {
            return true;
        }
        return false;
    }
    

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY)
    {
        int keyCode = 0;
        // A finger moving right maps to DPAD_LEFT, the previous item. Equal x counts as a left
        // fling and maps to DPAD_RIGHT. Velocity is ignored.
        if (isFlingRight(e1, e2))
        {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        }
        else
        {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        onKeyDown(keyCode,null);
        
        return true;
    }
    
}

/*
 * Image view that darkens while pressed by painting a translucent black rectangle over the whole
 * view after the normal drawing. drawableStateChanged invalidates the view, so the overlay appears
 * and disappears as the pressed state changes.
 */
package com.braranor.android.lib.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class PressImageView extends AppCompatImageView {
    private Paint paint;

    public PressImageView(Context context) {
        this(context, null);
    }

    public PressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    private void initView(){
        paint=new Paint();
        // The alpha byte is below full, so the overlay tints the image rather than hiding it.
        paint.setColor(0xa0000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(isPressed()){
            canvas.drawRect(0,0,getWidth(),getHeight(),paint);    //需要完全覆盖画布的范围
        }
    }

    /**
     * 当View的Drawable变化或其他状态变化时回调该方法
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }
}

/*
 * Clips the image to a shape with a curved bottom: onDraw traces the top edge, drops both sides to
 * arcHeight (from the arcHeight attribute, default 126dp), joins them with a quadratic curve, and
 * clips the canvas before the image draws.
 */
package com.norsabex.android.msky.ticket.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.ticket.R;

/**
 * 底部裁剪为弧形的ImageView
 */
public class ArcView extends AppCompatImageView {

    private int arcHeight;

    public ArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcView);
        arcHeight = typedArray.getDimensionPixelSize(R.styleable.ArcView_arcHeight, Tools.dip2px(context, 126));
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(0, arcHeight);
        // The control point sits below the view's bottom; e.g. height 400 and arcHeight 300 give
        // control y 400 + 300/8 = 437, so the curve's midpoint reaches y 368.5.
        path.quadTo(getWidth() / 2, getHeight() + arcHeight / 8, getWidth(), arcHeight);
        path.lineTo(getWidth(), 0);
        path.close();
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}

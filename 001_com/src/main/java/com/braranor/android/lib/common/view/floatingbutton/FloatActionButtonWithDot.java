package com.braranor.android.lib.common.view.floatingbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A floating button (the served floating button library's) that can carry a red dot with a count
 * at its top right corner, e.g. the number of unread trip messages behind it.
 */
public class FloatActionButtonWithDot extends com.getbase.floatingactionbutton.FloatingActionButton {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dotCount;
    private boolean dotShown;

    public FloatActionButtonWithDot(Context context) {
        this(context, null);
    }

    public FloatActionButtonWithDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows the dot with the count (more than 99 shows "99+"). */
    public void showDot(int count) {
        dotCount = count;
        dotShown = true;
        invalidate();
    }

    public void hideDot() {
        dotShown = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!dotShown) {
            return;
        }
        float radius = Math.max(getWidth(), getHeight()) / 6f;
        float cx = getWidth() - radius;
        float cy = radius;
        canvas.drawCircle(cx, cy, radius, dotPaint);
        textPaint.setTextSize(radius);
        canvas.drawText(dotCount > 99 ? "99+" : String.valueOf(dotCount), cx, cy + radius / 3f, textPaint);
    }
}

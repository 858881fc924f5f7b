/*
 * Custom view that draws a number with thousands separators and animates it upward from its
 * current value toward a target, one step per redraw. setTargetValue stores the target and
 * requests a redraw; each onDraw first draws the current value through drawValue, then, while the
 * target is not yet reached, picks a step from the remaining gap, advances currentValue and posts
 * another redraw. The animation stops once drawValue finds the value at or past the target, clamps
 * it and returns false.
 */
package com.norsabex.android.msky.app.social.friend.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.norsabex.android.msky.social.R;

import java.text.DecimalFormat;

public class MyAutoIncrTextView extends View
{

    private long currentValue = 0;

    private long targetValue = 0;

    private int step = 0;

    private String text = "0";

    private Paint paint = new Paint();

    Paint.FontMetrics fontMetrics;

    double textHeight;

    float textBaseline;

    @Override
    protected void onDraw(Canvas paramCanvas)
    {
        super.onDraw(paramCanvas);
        // drawValue returns false once the current value has reached or passed the target; it is
        // then clamped, drawn once, and no further redraw is posted.
        if (drawValue(paramCanvas))
        {
            // The step grows with the gap, and a gap of 1 to 100 jumps straight to the target.
            // Example: 0 toward 5000 gives 1010, 2020, 3030, 4040; the gap of 960 then switches to
            // steps of 101 up to 4949, and the gap of 51 jumps to 5000. A gap outside every listed
            // range leaves step at its previous value.
            if (targetValue - currentValue >= 1 && targetValue - currentValue <= 10)
            {
                step = -1;
            }
            else if (targetValue - currentValue > 10 && targetValue - currentValue <= 100)
            {
                step = -1;
            }
            else if (targetValue - currentValue > 100 && targetValue - currentValue <= 1000)
            {
                step = 101;
            }
            else if (targetValue - currentValue > 1000 && targetValue - currentValue <= 10000)
            {
                step = 1010;
            }
            else if (targetValue - currentValue > 10000 && targetValue - currentValue <= 100000)
            {
                step = 10110;
            }
            else if (targetValue - currentValue > 100000 && targetValue - currentValue <= 1000000)
            {
                step = 10111;
            }
            else if (targetValue - currentValue > 1000000 && targetValue - currentValue <= 10000000)
            {
                step = 101011;
            }
            else if (targetValue - currentValue > 10000000 && targetValue - currentValue <= 100000000)
            {
                step = 1010111;
            }
            else if (targetValue - currentValue > 100000000 && targetValue - currentValue <= 1000000000)
            {
                step = 10101011;
            }
            if (step == -1)
            {
                currentValue = targetValue;
            }
            else
                currentValue = currentValue + step;

            postInvalidate();
        }
    }

    private boolean drawValue(Canvas paramCanvas)
    {
        boolean flag = true;
        // TODO 要具体化均匀渐进或其它渐进方式
        if (currentValue >= targetValue)
        {
            currentValue = targetValue;
            flag = false;
        }
        fontMetrics = paint.getFontMetrics();
        textHeight = Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        // The baseline sits half the text height below the vertical centre, which roughly centres
        // the digits; 4 px more is taken off when drawing.
        textBaseline = (float) (getHeight() / 2 + textHeight / 2);
        try
        {
            // The ",###" pattern groups thousands, so 1234567 is drawn as 1,234,567.
            DecimalFormat df = new DecimalFormat(",###");
            text = df.format(currentValue);
        }
        catch (Exception e)
        {
            text = "" + targetValue;
        }

        paramCanvas.drawText(text, 0, textBaseline - 4, paint);
        return flag;
    }

    public void setTargetValue(long target)
    {
        // Only the target changes; the climb continues from currentValue, and a target below it is
        // clamped to on the next draw.
        targetValue = target;
        postInvalidate();
    }

    public MyAutoIncrTextView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        paint.setAntiAlias(true);
        paint.setColor(0xff63b33d);
        paint.setFakeBoldText(true);
        paint.setTextSize(getResources().getDimension(R.dimen.friend_total_kilos_size));
    }

}

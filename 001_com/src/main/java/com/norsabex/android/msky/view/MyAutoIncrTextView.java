package com.norsabex.android.msky.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.norsabex.android.msky.app.R;

import java.text.DecimalFormat;

 /**
 * 自动按数字增长的TextView
 *
 */
public class MyAutoIncrTextView extends View {
	/**显示的数字**/
    private long displayedValue = 0;
	/**目标数字**/
    private long targetValue = 0;
	/**每次变化的步长**/
    private int step = 0;
	/**显示的内容**/
    private String text = "0";

	/**绘制文字时使用**/
    private Paint textPaint;

    public MyAutoIncrTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xff63b33d);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(getResources().getDimension(R.dimen.auto_incr_text_size));
    }

    Paint.FontMetrics fontMetrics;
    double lineHeight;
    float baseline;
	/**
	 * 绘制帧
	 * @param canvas
	 * @return
	 */
    private boolean drawFrame(final Canvas canvas){
        // The value reaching or overshooting the target is clamped back, and false is returned.
        // onDraw then schedules no further frame, which ends the count.
        boolean completed = true;
        if(displayedValue >= targetValue) {
            displayedValue = targetValue;
    		completed = false;
        }
        fontMetrics = textPaint.getFontMetrics();
        lineHeight = Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        // Centers the text line vertically. The baseline sits half a line height below the middle
        // and is drawn 4 px higher.
        baseline = (float) (getHeight()/2 + lineHeight/2);

        try {
            // Groups thousands with the locale separator, so 1234567 shows as 1,234,567 in an
            // English locale.
            DecimalFormat df = new DecimalFormat(",###");
            text = df.format(displayedValue);
        }catch (Exception e){
            text = targetValue+"";
        }

		canvas.drawText(text, 0, baseline-4, textPaint);

        return  completed;
    }

	/**
	 * 设置目标数字
	 * @param targetValue
	 */
    public final void setTargetValue(long targetValue){
        // A target below the shown value is reached in one frame, because drawFrame clamps down to
        // it.
        this.targetValue = targetValue;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean completed = drawFrame(canvas);
        if(completed){
			//结束周期，可进入下一个周期
            if(targetValue - displayedValue >= 1 && targetValue - displayedValue <= 10){
                // The step grows with the remaining gap. A gap of 100 or less jumps straight to
                // the target, while a gap of 500 goes 399, 298, 197, 96 and then jumps. Gaps
                // outside these tiers keep the previous step.
                step = -1;
            }else if(targetValue - displayedValue > 10 && targetValue - displayedValue <= 100){
                step = -1;
            }else if(targetValue - displayedValue > 100 && targetValue - displayedValue <= 1000){
                step = 101;
            }else if(targetValue - displayedValue > 1000 && targetValue - displayedValue <= 10000){
                step = 1010;
            }else if(targetValue - displayedValue > 10000 && targetValue - displayedValue <= 100000){
                step = 10110;
            }else if(targetValue - displayedValue > 100000 && targetValue - displayedValue <= 1000000){
                step = 10111;
            }else if(targetValue - displayedValue > 1000000 && targetValue - displayedValue <= 10000000){
                step = 101011;
            }else if(targetValue - displayedValue > 10000000 && targetValue - displayedValue <= 100000000){
                step = 1010111;
            }else if(targetValue - displayedValue > 100000000 && targetValue - displayedValue <= 1000000000){
                step = 10101011;
            }

            if(step == -1){
                displayedValue = targetValue;
            }else{
                displayedValue += step;
            }

            postInvalidate();
        }
    }
}

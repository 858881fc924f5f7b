/*
 * Dims everything outside WatermarkActivity.cropRect with a translucent dark fill and outlines the
 * crop area; it draws nothing until that rectangle is set.
 */
package com.norsabex.android.msky.offline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

public class OfflineMaskView extends View {

	private Paint        maskPaint, clearPaint,strokePaint;
	

	public OfflineMaskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 10 px white stroke at alpha 100 of 255, used for the crop outline.
		strokePaint=new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(Color.WHITE);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(10);
		strokePaint.setAlpha(100);
		
		// 新建一个画笔
		maskPaint = new Paint();
		// 设置画笔的抗锯齿
		maskPaint.setAntiAlias(true);

		// 设置画笔的颜色
		maskPaint.setColor(0xffCCCCCC);
		clearPaint = new Paint();
		clearPaint.setStyle(Paint.Style.FILL);
		clearPaint.setAlpha(0);// 完全透明
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (WatermarkActivity.cropRect == null) {
			return;
		}
		// The DIFFERENCE clip limits both fill and outline to outside the rectangle, so the inside
		// stays clear and only the outer half of the stroke shows.
		canvas.clipRect(WatermarkActivity.cropRect,Region.Op.DIFFERENCE);
		canvas.drawARGB(150, 9, 9, 9);
		canvas.drawRect(WatermarkActivity.cropRect, strokePaint);
	}

	
}

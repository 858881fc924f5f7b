/*
 * Page-indicator row of dots. setPointCount lays out one rectangle per dot along a single line,
 * setCurrentPoint chooses which dot uses the selected bitmap, and onDraw paints each rectangle.
 * Both bitmaps are drawn into the plain dot's size, so the selected image is scaled to match it.
 */
package com.braranor.android.lib.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.braranor.android.lib.common.R;

import java.util.ArrayList;
import java.util.List;

public class ScrollPointView extends View {
	private Bitmap scrollpoint;
	private Bitmap scrollpoint_select;
	private Rect kRect;
	private List<Rect> list;
	private int pointCount;
	private int currentPoint;
	private Paint mPaint;

	public ScrollPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ScrollPointView(Context context) {
		super(context);
		init();
	}

	private void init() {
		scrollpoint = BitmapFactory.decodeResource(getResources(), R.drawable.scrollpoint);
		scrollpoint_select = BitmapFactory.decodeResource(getResources(), R.drawable.scrollpoint_select);// 获取图像
		kRect = new Rect(0, 0, scrollpoint.getWidth(), scrollpoint.getHeight());
		list = new ArrayList<>();
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
	}

	public void setPointCount(int pointCount) {
		this.pointCount = pointCount;
		list.clear();
		if (pointCount > 0) {
			Rect r = new Rect(0, 0, scrollpoint.getWidth(), scrollpoint.getHeight());
			{// 原点r
				list.add(r);
			}
			// Each later dot is the first one shifted right by one and three-quarter dot widths.
			// With 20-pixel dots, dot 2 starts at 35 and dot 3 at 70; integer division rounds the
			// gap down.
			for (int i = 1; i < pointCount; i++) {
				Rect r1 = new Rect(r);
				r1.offset((scrollpoint.getWidth() + scrollpoint.getWidth() * 3 / 4) * i, 0);
				list.add(r1);
			}
		}
	}

	public void setCurrentPoint(int currentPoint) {
		this.currentPoint = currentPoint;
		invalidate();
	}

	/**
	 * The measure specs are ignored: three 20-pixel dots give 3*20 + 2*15 = 90 wide. setPointCount
	 * requests no new layout, so set the count before the view is measured.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(pointCount * scrollpoint.getWidth() + (pointCount - 1) * scrollpoint.getWidth() * 3 / 4,
				scrollpoint.getHeight());
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < list.size(); i++) {
			// A currentPoint outside 0..count-1 leaves every dot drawn unselected.
			if (i == currentPoint) {
				canvas.drawBitmap(scrollpoint_select, kRect, list.get(i), mPaint);
			} else {
				canvas.drawBitmap(scrollpoint, kRect, list.get(i), mPaint);
			}
		}
	}

}

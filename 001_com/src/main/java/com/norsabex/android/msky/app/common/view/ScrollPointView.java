/*
 * Shows a row of page-indicator dots from two bitmaps, with the dot at currentPoint drawn in the
 * selected image. setPointCount builds one rectangle per dot, onMeasure sizes the view to fit that
 * row, and onDraw paints the dots into those rectangles. Neither setter calls invalidate or
 * requestLayout, so callers must trigger a redraw or relayout themselves.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.norsabex.android.msky.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ScrollPointView
 * @Description: 类似Gallery控件底部的点
 */
public class ScrollPointView extends View {

	private int pointCount; // 绘制点的个数，从1开始
	private int currentPoint;
	private Bitmap normalBitmap; // 未选中图片
	private Bitmap selectedBitmap; // 选中的图片
	private Rect srcRect;
	private List<Rect> pointRects; // 每个点的矩形
	private Paint paint;

	public ScrollPointView(Context context) {
		super(context);
		initView();
	}

	public ScrollPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * @Title: initView
	 * @Description: 初始化View
	 */
	private void initView() {
		normalBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.scrollpoint);
		selectedBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.scrollpoint_select);
		srcRect = new Rect(0, 0, normalBitmap.getWidth(),
				normalBitmap.getHeight());
		pointRects = new ArrayList<Rect>();
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	/**
	 * @Title: setPointCount
	 * @Description: 点的个数
	 */
	public void setPointCount(int count) {
		pointCount = count;
		pointRects.clear();
		if (count > 0) {
			Rect rect = new Rect(0, 0, normalBitmap.getWidth(),
					normalBitmap.getHeight());
			pointRects.add(rect);
			for (int i = 1; i < count; i++) {
				Rect rect2 = new Rect(rect);
				// Each dot is offset by one bitmap width plus three quarters of a width: for a 20
				// px bitmap the step is 20+15=35, so three dots start at x 0, 35 and 70.
				rect2.offset((normalBitmap.getWidth()
						+ normalBitmap.getWidth() * 3 / 4) * i, 0);
				pointRects.add(rect2);
			}
		}
	}

	/**
	 * @Title: setCurrentPoint
	 * @Description: 设置当前的点
	 */
	public void setCurrentPoint(int point) {
		// No range check: an index outside 0..pointCount-1 leaves every dot unselected.
		currentPoint = point;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The measure specs are ignored. Width is the dots plus the gaps between them, for example
		// 3*20+2*15=90 for three 20 px dots, and height is one bitmap height.
		setMeasuredDimension(
				pointCount * normalBitmap.getWidth() + (pointCount - 1)
						* normalBitmap.getWidth() * 3 / 4, normalBitmap
						.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < pointRects.size(); i++) {
			if (i == currentPoint) {
				canvas.drawBitmap(selectedBitmap, srcRect, pointRects.get(i),
						paint);
			} else {
				canvas.drawBitmap(normalBitmap, srcRect, pointRects.get(i),
						paint);
			}
		}
	}

}

/*
 * Plots one or two series of integer readings, one per hourly slot, as filled line charts over an
 * axis labelled 0:00 to 24:00. onLayout fixes the plotting rectangle and the slot width. The
 * setters only store the data sources. notifyDataChanged reads that rectangle, so it must run
 * after layout; it turns each value into a pixel Point plus a touch Rect and selects the last
 * index. onDraw paints only from those cached lists, and a tap inside a touch Rect selects that
 * index, enlarges its circle and reports it to the OnSelectListener.
 */
package com.braranor.android.lib.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.braranor.android.lib.common.util.MaxMinListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * com.braranor.android.lib.common.view.LineChartViewNew 描述： 按小时显示的数据折线图
 */
public class LineChartViewNew extends View
{

	/**
	 * The selected point is drawn with this radius and the others with SMALL_CIRCLE_RADIUS; it
	 * also pads the plot area vertically, and touch rectangles reach BIG_CIRCLE_RADIUS + 10 = 20
	 * px each way from a point.
	 */
	private static int BIG_CIRCLE_RADIUS = 10;
	private static int SMALL_CIRCLE_RADIUS = 6;

	/**
	 * Shared by lines, dashed drops and circle rings; each draw method sets its own color before
	 * use, so onDraw's call order decides what ends on top.
	 */
	private Paint strokePaint;
	private Paint fillPaint;
	private TextPaint textPaint;
	private GestureDetector detector;

	private float fontWidth; // 一个字体的宽度
	private float fontHeight; // 一个字体的高度
	private float marginWidth; // 圆点x轴的边距
	/**
	 * Built in onLayout and null until the first layout, so notifyDataChanged needs layout to have
	 * happened.
	 */
	private RectF rect; // 坐标系
	private Path path;
	/**
	 * Horizontal pixels per hour slot: plot width / 24, truncated to int.
	 */
	private int itemWidth;
	/**
	 * Selected index, shared by both series; drawPoint enlarges the circle at this index in each
	 * list.
	 */
	private int hour; // 点击第几个点
	/**
	 * pointList and pointRects are parallel: entry i of each belongs to data index i, and both are
	 * rebuilt by notifyDataChanged.
	 */
	private List<Point> pointList = new ArrayList<Point>(25);
	private List<Rect> pointRects = new ArrayList<Rect>(25);

	/**
	 * Same layout for the second series; its x positions match the first series index by index.
	 */
	private List<Point> multi_PointList = new ArrayList<Point>(25);
	private List<Rect> multi_PointRects = new ArrayList<Rect>(25);

	private DashPathEffect dashPathEffect;

	private MaxMinListView sourceData; // 数据源
	private MaxMinListView multi_SourceData; // 多一种折线的数据源
	private OnSelectListener listener;

	/**
	 * Integer.MIN_VALUE means unset; when set and equal to the data minimum, notifyDataChanged
	 * stretches the scale so the minimum lands on the bottom edge.
	 */
	private int zeroLineNum = Integer.MIN_VALUE;// 特殊数值处于零线

	public LineChartViewNew(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public LineChartViewNew(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public LineChartViewNew(Context context)
	{
		super(context);
		init();
	}

	/**
	 * Returns |ascent + bottom|; ascent is negative above the baseline, so ascent -17 and bottom 5
	 * give 12.
	 */
	public static float getFontHeight(Paint paint)
	{
		Paint.FontMetrics fm = paint.getFontMetrics();
		return Math.abs(fm.ascent + fm.bottom);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		// The margin must hold half a centered time label and a big circle plus stroke. Example:
		// fontWidth 40 on a 600 px view gives marginWidth = max(20, 13) = 20, a plot from x 20 to
		// 580, and itemWidth = 560 / 24 = 23 after truncation.
		float lineWidth = Math.max(strokePaint.getStrokeWidth(), fillPaint.getStrokeWidth());
		marginWidth = Math.max(fontWidth / 2, BIG_CIRCLE_RADIUS + lineWidth);

		// Top and bottom are inset by a big circle plus stroke so extreme points are not clipped,
		// and the bottom also leaves fontHeight for the label row.
		rect = new RectF(marginWidth, BIG_CIRCLE_RADIUS + lineWidth, right - left - marginWidth,
				bottom - top - fontHeight - BIG_CIRCLE_RADIUS - lineWidth);
		itemWidth = (int) ((rect.right - rect.left) / 24);
	}

	private void init()
	{
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(3);
		strokePaint.setColor(0xff95DAA5);
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setStrokeWidth(3);
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(18f);
		// Measured on the sample text "00:00"; onLayout uses half of it as the side margin.
		fontWidth = textPaint.measureText("00:00");
		fontHeight = getFontHeight(textPaint);
		// Dashes of 10 px on and 3 px off, used for the vertical drops from points to the
		// baseline.
		dashPathEffect = new DashPathEffect(new float[]
		{ 10, 3, 10, 3 }, 1);// 新建PathEffect对象
		path = new Path();
		detector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener()
		{
			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				int x = (int) e.getX();
				int y = (int) e.getY();
				// First-series rects are checked first, and the first rect containing the tap
				// wins.
				if (pointRects != null && pointRects.size() > 0)
				{
					for (int i = 0; i < pointRects.size(); i++)
					{
						Rect r = pointRects.get(i);
						if (r.contains(x, y))
						{
							// Stores the index, notifies the listener and redraws so drawPoint
							// enlarges that circle.
							hour = i;
							if (listener != null)
								listener.onSelect(i);
							invalidate();
							return true;
						}
					}
				}if (multi_PointRects != null && multi_PointRects.size() > 0)
				{
					// Reached only when no first-series rect matched; a hit here sets the same
					// shared slot index.
					for (int i = 0; i < multi_PointRects.size(); i++)
					{
						Rect r = multi_PointRects.get(i);
						if (r.contains(x, y))
						{
							hour = i;
							if (listener != null)
								listener.onSelect(i);
							invalidate();
							return true;
						}
					}
				}
				return false;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
			{
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e)
			{

			}

			@Override
			public void onLongPress(MotionEvent e)
			{

			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				return false;
			}

			// Returning true claims the gesture, so the detector keeps receiving the events it
			// needs to report onSingleTapUp.
			@Override
			public boolean onDown(MotionEvent e)
			{
				return true;
			}
		});
	}

	public void setListener(OnSelectListener listener)
	{
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Taps handled by the detector are consumed; other events get default View handling.
		if (detector.onTouchEvent(event))
		{
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Fills go first, then lines on top of them, then dashed drops, and circles last so their
		// white centres cover the line joins.
		super.onDraw(canvas);
		drawTimeText(canvas);
		drawLineScope(canvas, pointList, 0xff95DAA6);
		drawLineScope(canvas, multi_PointList, 0xffA2DA96);
		drawLine(canvas, pointList, 0xff00B900);
		drawLine(canvas, multi_PointList, 0xff68B000);
		drawDottedLine(canvas, pointList, multi_PointList, 0xff949FA8);
		drawPoint(canvas, pointList, 0xff00B900);
		drawPoint(canvas, multi_PointList, 0xff68B000);
	}

	private void drawPoint(Canvas canvas, List<Point> list, int color)
	{
		if (list != null && list.size() > 0)
		{
			// A white fill followed by a colored ring makes a hollow marker; index hour gets
			// radius 10, every other index 6.
			fillPaint.setColor(Color.WHITE);
			strokePaint.setColor(color);
			for (int i = 0; i < list.size(); i++)
			{
				Point p = list.get(i);
				if (i == hour)
				{
					canvas.drawCircle(p.x, p.y, BIG_CIRCLE_RADIUS, fillPaint);
					canvas.drawCircle(p.x, p.y, BIG_CIRCLE_RADIUS, strokePaint);
				} else
				{
					canvas.drawCircle(p.x, p.y, SMALL_CIRCLE_RADIUS, fillPaint);
					canvas.drawCircle(p.x, p.y, SMALL_CIRCLE_RADIUS, strokePaint);
				}
			}
		}
	}

	private void drawDottedLine(Canvas canvas, List<Point> list, List<Point> list2, int color)
	{
		if (list != null && list.size() > 0)
		{
			strokePaint.setColor(color);
			strokePaint.setPathEffect(dashPathEffect);
			for (int i = 0; i < list.size(); i++)
			{
				// The drop starts at the higher of the two points in this slot (smaller y), so one
				// line spans both series; e.g. y 80 and 120 give a dash from 80 to rect.bottom. If
				// the second series has no point here, the drop starts at this point.
				int endY = (int) rect.bottom;
				Point p = list.get(i);
				if (list2 != null && list2.size() >= i + 1)
				{
					Point p2 = list2.get(i);
					endY = Math.min(p.y, p2.y);
				} else
				{
					endY = p.y;
				}
				path.moveTo(p.x, endY);
				path.lineTo(p.x, rect.bottom);
				canvas.drawPath(path, strokePaint);
				path.reset();
			}
			// Clearing the effect keeps lines and rings drawn later with the shared strokePaint
			// solid.
			strokePaint.setPathEffect(null);
		}
		else if (list2 != null && list2.size() > 0)
		{
			// With no first series, drops come straight down from each second-series point.
			strokePaint.setColor(color);
			strokePaint.setPathEffect(dashPathEffect);
			for (int i = 0; i < list2.size(); i++)
			{
				Point p2 = list2.get(i);
				path.moveTo(p2.x, p2.y);
				path.lineTo(p2.x, rect.bottom);
				canvas.drawPath(path, strokePaint);
				path.reset();
			}
			strokePaint.setPathEffect(null);
		}
	}

	private void drawLine(Canvas canvas, List<Point> list, int color)
	{
		if (list != null && list.size() > 0)
		{
			strokePaint.setAlpha(255);
			strokePaint.setColor(color);
			// Joins consecutive points with straight segments; a single point draws no segment.
			Point p = list.get(0);
			for (int i = 1; i < list.size(); i++)
			{
				Point p2 = list.get(i);
				canvas.drawLine(p.x, p.y, p2.x, p2.y, strokePaint);
				p = p2;
			}
		}
	}

	private void drawLineScope(Canvas canvas, List<Point> list, int color)
	{
		if (list != null && list.size() > 0)
		{
			fillPaint.setColor(color);
			Point p = list.get(0);
			// The outline drops to the baseline under the first point, follows every point,
			// returns to the baseline under the last, then goes to rect.left; filling closes it
			// into the area under the curve.
			path.moveTo(p.x, rect.bottom);
			path.lineTo(p.x, p.y);

			for (int i = 1; i < list.size(); i++)
			{
				Point p2 = list.get(i);
				path.lineTo(p2.x, p2.y);
			}
			path.lineTo(list.get(list.size() - 1).x, rect.bottom);
			path.lineTo(rect.left, rect.bottom);
			canvas.drawPath(path, fillPaint);
			// The shared path field is reset so the next user starts empty.
			path.reset();
		}
	}

	private void drawBound(Canvas canvas)
	{
		canvas.drawRect(rect, strokePaint);
		canvas.drawRect(0, 0, getWidth(), getHeight(), strokePaint);
	}

	private void drawTimeText(Canvas canvas)
	{
		for (int i = 0; i <= 24; i++)
		{
			// Draws 25 labels, 0:00 to 24:00, centered on each slot's x with the baseline at the
			// view's bottom edge, inside the strip onLayout reserved.
			canvas.drawText(i + ":00", rect.left + itemWidth * i, getHeight(), textPaint);
		}
	}

	public void setSourceData(MaxMinListView sourceData)
	{
		this.sourceData = sourceData;
	}

	public void setMulti_SourceData(MaxMinListView multi_SourceData)
	{
		this.multi_SourceData = multi_SourceData;
	}

	public void setZeroLineNum(int zeroLineNum)
	{
		this.zeroLineNum = zeroLineNum;
	}

	public void notifyDataChanged()
	{
		if (sourceData != null)
		{
			int max;
			int min;

			if (multi_SourceData != null)
			{
				// A shared max and min put both series on one vertical scale.
				max = Math.max(sourceData.getMax(), multi_SourceData.getMax());// 计算出最高值
				min = Math.min(sourceData.getMin(), multi_SourceData.getMin());// 计算出最低值
			} else
			{
				max = sourceData.getMax();// 计算出最高值
				min = sourceData.getMin();// 计算出最低值
			}
			// By default values fill the band from 10% to 75% of the plot height. Example: top 13,
			// bottom 213, max 30, min 10 give startHeight 33, dataHeight 130, span 6.5, so 30 maps
			// to y 33 and 10 to y 163.
			double startHeight = rect.top + (rect.bottom - rect.top) * 0.1;
			double dataHeight = (rect.bottom - rect.top) * 0.65;// 最高最低的span
			if (zeroLineNum != Integer.MIN_VALUE)
			{
				// When the marked zero value is the minimum, the band grows to 90% so the minimum
				// sits exactly on rect.bottom; with the numbers above, span is 9 and value 10 maps
				// to 213.
				if (zeroLineNum == min)
				{
					dataHeight = (rect.bottom - rect.top) * 0.9;// 10%~100%（最高最低的span）
				}
			}
			double span = 0;
			// Equal max and min would divide by zero, so span stays 0 and every point sits at
			// startHeight. That height is the bottom edge for the zero value, 65% down below the
			// mid limit, 45% down below the high limit, and otherwise the default 10%.
			if (max == min)
			{
				if (zeroLineNum != Integer.MIN_VALUE && zeroLineNum == min)
				{
					startHeight = rect.bottom;
				} else
				{
					// 所有点的值相同时按阈值决定所在高度
					if (max < sourceData.getMidLineLimit())
					{
						startHeight = rect.top + (rect.bottom - rect.top) * 0.65;
					} else if (max < sourceData.getHighLimeLimit())
					{
						startHeight = rect.top + (rect.bottom - rect.top) * 0.45;
					}
				}
			} else
			{
				span = dataHeight / (max - min);
			}

			// On every data change the last index becomes selected and is reported to the
			// listener.
			if (sourceData != null && sourceData.size() > 0)
			{
				hour = sourceData.size()-1;
				if (listener != null)
					listener.onSelect(hour);
			} else if (multi_SourceData != null && multi_SourceData.size() > 0)
			{
				hour = multi_SourceData.size()-1;
				if (listener != null)
					listener.onSelect(hour);
			}

			pointList.clear();
			pointRects.clear();
			for (int i = 0; i < sourceData.size(); i++)
			{
				Integer data = sourceData.get(i);
				// x depends only on the index; y is (max - data) * span + startHeight, so larger
				// values sit higher.
				Point p = new Point((int) (rect.left + itemWidth * i), (int) ((max - data) * span + startHeight));
				pointList.add(p);
				if (i == hour)
				{
					// Touch rects are 40 px squares centered on the point.
					Rect r = new Rect(p.x - BIG_CIRCLE_RADIUS - 10, p.y - BIG_CIRCLE_RADIUS - 10, p.x + BIG_CIRCLE_RADIUS + 10, p.y
							+ BIG_CIRCLE_RADIUS + 10);
					pointRects.add(r);

					// The grandparent is cast to HorizontalScrollView, so the chart must sit two
					// levels inside one. Scrolling places the selected point marginWidth in from
					// the visible right edge.
					HorizontalScrollView scrollView = (HorizontalScrollView) this.getParent().getParent();
					scrollView.scrollTo((int) (pointList.get(i).x - scrollView.getWidth() + marginWidth), 0);
				} else
				{
					Rect r = new Rect(p.x - BIG_CIRCLE_RADIUS - 10, p.y - BIG_CIRCLE_RADIUS - 10, p.x + BIG_CIRCLE_RADIUS + 10, p.y
							+ BIG_CIRCLE_RADIUS + 10);
					pointRects.add(r);
				}
			}
			multi_PointRects.clear();
			multi_PointList.clear();
			if (multi_SourceData != null)
			{
				// The second series uses the same max, span and startHeight, and does not scroll
				// the parent.
				for (int i = 0; i < multi_SourceData.size(); i++)
				{
					Integer data = multi_SourceData.get(i);
					Point p = new Point((int) (rect.left + itemWidth * i), (int) ((max - data) * span + startHeight));
					multi_PointList.add(p);
					if (i == hour)
					{
						Rect r = new Rect(p.x - BIG_CIRCLE_RADIUS - 10, p.y - BIG_CIRCLE_RADIUS - 10, p.x + BIG_CIRCLE_RADIUS + 10, p.y
								+ BIG_CIRCLE_RADIUS + 10);
						multi_PointRects.add(r);
					} else
					{
						Rect r = new Rect(p.x - BIG_CIRCLE_RADIUS - 10, p.y - BIG_CIRCLE_RADIUS - 10, p.x + BIG_CIRCLE_RADIUS + 10, p.y
								+ BIG_CIRCLE_RADIUS + 10);
						multi_PointRects.add(r);
					}
				}
			}
		}
		// Redraws even when sourceData is null; the cached lists then keep their previous
		// contents.
		invalidate();
	}

	public interface OnSelectListener
	{
		public void onSelect(int index);
	}

}

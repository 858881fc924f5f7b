package com.norsabex.android.msky.view;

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

import com.norsabex.android.msky.util.ChartSeries;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图。
 */
public class LineChartViewNew extends View {
	/**
	 * 选中折点半径。
	 */
	private static int selectedPointRadius = 10;
	/**
	 * 普通折点半径。
	 */
	private static int pointRadius = 6;

	/**
	 * 直线画笔。
	 */
	private Paint linePaint;
	/**
	 * 折点画笔。
	 */
	private Paint pointPaint;
	/**
	 * 文字画笔。
	 */
	private TextPaint textPaint;
	private GestureDetector gestureDetector;
	/**
	 * 虚线效果。
	 */
	private DashPathEffect dashEffect;
	/**
	 * 绘图路径。
	 */
	private Path path;
	/**
	 * 副系列数据。
	 */
	private ChartSeries secondaryData;
	/**
	 * 主系列数据。
	 */
	private ChartSeries primaryData;
	/**
	 * 主系列的折点列表。
	 */
	private List<Point> primaryPoints = new ArrayList<Point>(25);

	/**
	 * 主系列折点的触摸区域。
	 */
	List<Rect> primaryRects = new ArrayList<Rect>(25);
	/**
	 * 副系列的折点列表。
	 */
	private List<Point> secondaryPoints = new ArrayList<Point>(25);
	/**
	 * 副系列折点的触摸区域。
	 */
	List<Rect> secondaryRects = new ArrayList<Rect>(25);
	/**
	 * 当前选中的折点的从零开始的索引。
	 */
	int selectedIndex;
	/**
	 * 折点选择事件监听器。
	 */
	SelectionListener selectionListener;
	/**
	 * 锁定的最小值。
	 */
	private int lockedMin;
	/**
	 * X 轴标签文字宽度。
	 */
	private float labelWidth;
	/**
	 * 数据区域边界矩形。
	 */
	private RectF plotRect;
	/**
	 * 数据区域左右边距。
	 */
	private float leftMargin;
	/**
	 * 字符行高。
	 */
	private float labelHeight;
	/**
	 * 每列的宽度。
	 */
	private int columnWidth;

	/**
	 * 默认构造器。
	 * 
	 * @param context
	 *            上下文。
	 */
	public LineChartViewNew(Context context) {
		super(context);
		// Integer.MIN_VALUE means no minimum is locked. refreshPoints compares lockedMin with the
		// data minimum only when it differs from this value.
		lockedMin = Integer.MIN_VALUE;
		initPaints();
	}

	/**
	 * 构造器。
	 * 
	 * @param context
	 *            上下文。
	 * @param attrs
	 *            属性集合。
	 */
	public LineChartViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Uses the same no-lock value and paint setup as the one-argument constructor, so a view
		// inflated from XML gets the same paints and gesture detector.
		lockedMin = Integer.MIN_VALUE;
		initPaints();
	}

	/**
	 * 构造器。
	 * 
	 * @param context
	 *            上下文。
	 * @param attrs
	 *            属性集合。
	 * @param defStyle
	 *            默认类型。
	 */
	public LineChartViewNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		lockedMin = Integer.MIN_VALUE;
		initPaints();
	}

	/**
	 * 绘制一个数据系列中的折点。
	 * 
	 * @param canvas
	 *            画布。
	 * @param points
	 *            数据系列中的折点数据。
	 * @param lineColor
	 *            折点颜色。
	 */
	private void drawCircles(Canvas canvas, List<Point> points, int lineColor) {
		// 判断传进来的数据是否有值，有值就执行，没有值就返回
		if (null != points && points.size() > 0) {
			// Both shared paints are recoloured here. Later drawing code must set its own colour,
			// as drawPolyline and drawGuides do.
			pointPaint.setColor(Color.WHITE);
			linePaint.setColor(lineColor);
			for (int i = 0; i < points.size(); i++) {
				Point point = points.get(i);
				// selectedIndex is shared by both series, so the same column is enlarged on each
				// line. Each point gets a white filled disc first, then a stroked ring in the
				// series colour, which hides the area and lines drawn beneath it.
				if (i == selectedIndex) {
					canvas.drawCircle(point.x, point.y, selectedPointRadius,
							pointPaint);
					canvas.drawCircle(point.x, point.y, selectedPointRadius,
							linePaint);
				} else {
					canvas.drawCircle(point.x, point.y, pointRadius, pointPaint);
					canvas.drawCircle(point.x, point.y, pointRadius, linePaint);
				}
			}
		}
	}

	/**
	 * 绘制虚线参考线。
	 * 
	 * @param canvas
	 *            画布。
	 * @param primaryPoints
	 *            主系列中的折点。
	 * @param secondaryPoints
	 *            副系列中的折点。
	 */
	private void drawGuides(Canvas canvas, List<Point> primaryPoints,
			List<Point> secondaryPoints) {
		if (null != primaryPoints && primaryPoints.size() > 0) {
			linePaint.setColor(-7037016);
			linePaint.setPathEffect(dashEffect);
			for (int i = 0; i < primaryPoints.size(); i++) {
				float bottomY = plotRect.bottom;
				Point primaryPoint = primaryPoints.get(i);
				int y1 = primaryPoint.y;
				// When a secondary point exists at the same index, the guide starts at the smaller
				// y, which is the higher point on screen. For example, primary y=120 and secondary
				// y=80 give a dashed line from y=80 down to plotRect.bottom behind both points.
				if (null != secondaryPoints && secondaryPoints.size() >= i + 1) {
					Point secondaryPoint = secondaryPoints.get(i);
					int y2 = secondaryPoint.y;
					y1 = Math.min(y1, y2);
				}
				path.moveTo(primaryPoint.x, y1);
				path.lineTo(primaryPoint.x, plotRect.bottom);
				canvas.drawPath(path, linePaint);
				// Resetting after each segment makes the next moveTo start a fresh path; otherwise
				// every drawPath would redraw all earlier guides.
				path.reset();
			}
			// The dash effect is cleared because linePaint is shared with drawCircles, which
			// onDraw calls next, and with drawPolyline on the following frame.
			linePaint.setPathEffect(null);
		} else if (null != secondaryPoints && secondaryPoints.size() > 0) {
			linePaint.setColor(-7037016);
			linePaint.setPathEffect(dashEffect);
			for (int i = 0; i < secondaryPoints.size(); i++) {
				Point secondaryPoint = secondaryPoints.get(i);
				path.moveTo(secondaryPoint.x, secondaryPoint.y);
				path.lineTo(secondaryPoint.x, plotRect.bottom);
				canvas.drawPath(path, linePaint);
				path.reset();
			}
			linePaint.setPathEffect(null);
		}
	}

	/**
	 * 绘制折线。
	 * 
	 * @param canvas
	 *            画布。
	 * @param points
	 *            折点列表。
	 * @param lineColor
	 *            线条颜色。
	 */
	private void drawPolyline(Canvas canvas, List<Point> points, int lineColor) {
		if (null != points && points.size() > 0) {
			linePaint.setAlpha(255);
			linePaint.setColor(lineColor);
			Point lastPoint = points.get(0);
			// Each pair of neighbours is joined with a separate drawLine, so a series with one
			// point draws no line.
			for (int i = 1; i < points.size(); i++) {
				Point currentPoint = points.get(i);
				canvas.drawLine(lastPoint.x, lastPoint.y, currentPoint.x,
						currentPoint.y, linePaint);
				lastPoint = currentPoint;
			}
		}
	}

	/**
	 * 初始化画笔。
	 */
	private void initPaints() {
		// 直线画笔
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setStyle(Paint.Style.STROKE);
		// onLayout uses this width and pointPaint's to compute the margins around the plot.
		linePaint.setStrokeWidth(3);
		linePaint.setColor(-6956379);
		// 折点画笔
		pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		pointPaint.setStyle(Paint.Style.FILL);
		pointPaint.setStrokeWidth(3);
		// 文字画笔
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(18.0f);
		// onLayout uses half of this width as the minimum side margin, so the first and last hour
		// labels, centred on their x, are not cut off.
		labelWidth = textPaint.measureText("00:00"); // 标签宽度
		// 行高
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// ascent is negative, so this is the absolute difference between the bottom and ascent
		// distances. onLayout reserves this height below the plot for the hour labels.
		labelHeight = Math.abs(fm.bottom + fm.ascent);
		// 虚线效果
		dashEffect = new DashPathEffect(new float[] { 10, 3, 10, 3 }, 1);
		// 直线路径
		path = new Path();
		// 手势
		gestureDetector = new GestureDetector(getContext(),
				new GestureHandler(this));
	}

	/**
	 * 绘制表面区域。
	 * 
	 * @param canvas
	 *            画布。
	 * @param points
	 *            表面区域边界点集。
	 * @param color
	 *            区域颜色。
	 */
	private void drawArea(Canvas canvas, List<Point> points, int color) {
		// 判断传进来的数据集是否有值，再去执行
		if (null != points && points.size() > 0) {
			// pointPaint takes the area colour here and is set back to white in drawCircles, so
			// the drawing order in onDraw matters.
			pointPaint.setColor(color);
			Point originPoint = points.get(0);
			// The outline runs from the bottom under the first point, along every point, down
			// under the last point, then left to plotRect.left. The FILL style closes the contour
			// back to the start.
			path.moveTo(originPoint.x, plotRect.bottom);
			path.lineTo(originPoint.x, originPoint.y);
			for (int i = 1; i < points.size(); i++) {
				Point p = points.get(i);
				path.lineTo(p.x, p.y);
			}
			path.lineTo(points.get(points.size() - 1).x,
					plotRect.bottom);
			path.lineTo(plotRect.left, plotRect.bottom);
			canvas.drawPath(path, pointPaint);
			path.reset();
		}
	}

	/**
	 * 重置最小值锁定。
	 */
	public final void resetLock() {
		// This sets lockedMin to 0 rather than the no-lock value, so afterwards refreshPoints
		// treats data whose minimum is 0 as locked.
		lockedMin = 0;
	}

	/**
	 * 设置主系列数据。
	 * 
	 * @param data
	 *            主系列数据。
	 */
	public final void setPrimaryData(ChartSeries data) {
		primaryData = data;
	}

	/**
	 * 设置用于选择数据的监听器。
	 * 
	 * @param listener
	 *            用于选择数据的监听器。
	 */
	public final void setSelectionListener(SelectionListener listener) {
		selectionListener = listener;
	}

	/**
	 * 刷新曲线折点。
	 */
	public final void refreshPoints() {
		// This must run after onLayout has set plotRect and columnWidth, because both are read
		// below.
		if (null != primaryData) {
			int min;
			int max;
			if (null != secondaryData) {
				// Both series share one max, min and scale, so their points are vertically
				// comparable.
				max = Math.max(primaryData.getMax(), secondaryData.getMax());
				min = Math.min(primaryData.getMin(), secondaryData.getMin());
			} else {
				max = primaryData.getMax();
				min = primaryData.getMin();
			}
			// The maximum value maps to this baseline, 10% of the plot height below its top.
			double baseline = (double) plotRect.top + (plotRect
					.height() * 0.1);
			// 所有值相同时比例为 0，折点都落在基线上
			double scale = 0.0;
			// Example: top 20, height 200, min 10, max 50 give baseline 40, factor 130 and scale
			// 3.25, so 50 maps to y 40 and 10 to y 170. If 10 is the locked minimum, factor 180
			// puts it at y 220, which is plotRect.bottom.
			double factor = plotRect.height() * 0.65;
			if (lockedMin != Integer.MIN_VALUE && lockedMin == min) {
				factor = plotRect.height() * 0.9;
			}
			// When all values are equal, the scale stays 0 and every point sits on the baseline. A
			// locked minimum puts the baseline at the bottom. Otherwise the level is 65% down if
			// below the low threshold, 45% down if below the high one, and else stays at 10%.
			if (max == min && lockedMin != Integer.MIN_VALUE
					&& lockedMin == min) {
				baseline = (double) plotRect.bottom;
			} else if (max == min) {
				if (max < primaryData.getLowThreshold()) {
					baseline = (double) plotRect.top + (plotRect
							.height() * 0.65);
				} else if (max < primaryData.getHighThreshold()) {
					baseline = (double) plotRect.top + (plotRect
							.height() * 0.45);
				}
			} else {
				scale = factor / (double) (max - min);
			}
			if (null != primaryData && primaryData.size() > 0) {
				// The selection always moves to the last index of the first non-empty series, and
				// the listener is told on every refresh.
				selectedIndex = primaryData.size() - 1;
				if (null != selectionListener) {
					selectionListener.onSelected(selectedIndex);
				}
			} else if (null != secondaryData && secondaryData.size() > 0) {
				selectedIndex = secondaryData.size() - 1;
				if (null != selectionListener) {
					selectionListener.onSelected(selectedIndex);
				}
			}
			primaryPoints.clear();
			primaryRects.clear();
			for (int i = 0; i < primaryData.size(); i++) {
				Integer dataValue = primaryData.get(i);
				// x = left + i*columnWidth lines index i up with hour label i in onDraw, and y =
				// baseline + scale*(max - value).
				Point point = new Point((int) (plotRect.left + i * columnWidth),
						(int) (scale * (double) (max - dataValue) + baseline));
				primaryPoints.add(point);
				if (i == selectedIndex) {
					// Every touch rectangle extends selectedPointRadius + 10 = 20 px on each side
					// of its point, whether or not the point is selected.
					Rect rect = new Rect(point.x - selectedPointRadius - 10,
							point.y - selectedPointRadius - 10, point.x
									+ selectedPointRadius + 10, point.y
									+ selectedPointRadius + 10);
					primaryRects.add(rect);
					// This cast requires the view's grandparent to be a HorizontalScrollView.
					// scrollTo(x - width + leftMargin) places the selected point leftMargin pixels
					// from the visible right edge.
					HorizontalScrollView hsv = ((HorizontalScrollView) this
							.getParent().getParent());
					hsv.scrollTo(
							(int) (primaryPoints.get(i).x - hsv.getWidth() + leftMargin),
							0);
				} else {
					Rect rect = new Rect(point.x - selectedPointRadius - 10,
							point.y - selectedPointRadius - 10, point.x
									+ selectedPointRadius + 10, point.y
									+ selectedPointRadius + 10);
					primaryRects.add(rect);
				}
				
			}

			secondaryRects.clear();
			secondaryPoints.clear();
			if (null != secondaryData) {
				// Secondary points use the same scale and column spacing, so both point lists stay
				// parallel by index, which drawGuides relies on.
				for (int i = 0; i < secondaryData.size(); i++) {
					Integer dataValue = secondaryData.get(i);
					Point point = new Point((int) (plotRect.left + i
							* columnWidth), (int) (scale
							* (double) (max - dataValue) + baseline));
					secondaryPoints.add(point);
					if (i == selectedIndex) {
						Rect rect = new Rect(point.x - selectedPointRadius - 10,
								point.y - selectedPointRadius - 10, point.x
										+ selectedPointRadius + 10, point.y
										+ selectedPointRadius + 10);
						secondaryRects.add(rect);
					} else {
						Rect rect = new Rect(point.x - selectedPointRadius - 10,
								point.y - selectedPointRadius - 10, point.x
										+ selectedPointRadius + 10, point.y
										+ selectedPointRadius + 10);
						secondaryRects.add(rect);
					}
				}
			}
		}
		// invalidate runs even when primaryData is null, so the view redraws with its previous
		// points.
		invalidate();
	}

	/**
	 * 设置副系列数据。
	 * 
	 * @param data
	 *            副系列数据。
	 */
	public final void setSecondaryData(ChartSeries data) {
		secondaryData = data;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 25 labels, 0:00 to 24:00, are centred on the column positions, with their baseline at
		// the view's bottom edge.
		for (int i = 0; i <= 24; i++) {
			canvas.drawText((i) + ":00", plotRect.left
					+ (float) (i * columnWidth), (float) getHeight(),
					textPaint);
		}
		// Areas go first, then lines, guides and circles, so the circles end up on top.
		drawArea(canvas, primaryPoints, -6956378);
		drawArea(canvas, secondaryPoints, -6104426);
		drawPolyline(canvas, primaryPoints, -16729856);
		drawPolyline(canvas, secondaryPoints, -9916416);
		drawGuides(canvas, primaryPoints, secondaryPoints);
		drawCircles(canvas, primaryPoints, -16729856);
		drawCircles(canvas, secondaryPoints, -9916416);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// 画笔最大线宽
		float pointWidth = Math.max(linePaint.getStrokeWidth(),
				pointPaint.getStrokeWidth());
		// 左右边距
		leftMargin = Math.max(labelWidth / 2.0f,
				selectedPointRadius + pointWidth);
		// The plot is inset by leftMargin on both sides, by radius plus stroke at the top, and by
		// labelHeight plus radius plus stroke at the bottom. It uses view-local coordinates taken
		// from right - left and bottom - top.
		plotRect = new RectF(leftMargin, selectedPointRadius + pointWidth,
				right - left - leftMargin, bottom - top - labelHeight
						- selectedPointRadius - pointWidth);
		// There are 24 columns between the 25 hourly labels. Truncating to int can leave the 24:00
		// label short of plotRect.right.
		columnWidth = (int) (plotRect.width() / 24.0f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Gestures the detector consumes stop here; anything else falls back to the default View
		// handling.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}
}

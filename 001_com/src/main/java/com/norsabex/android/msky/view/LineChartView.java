/*
 * Draws a 24-hour line chart of one or two integer series, with hour labels 0:00 to 24:00 under
 * alternating column stripes. The constructor reads the style attribute and decodes the marker
 * bitmaps. onMeasure fixes the chart size and the column width. setPlanData and setActualData only
 * store the series; refresh turns them into screen points and hit rectangles, scrolls the
 * enclosing HorizontalScrollView, then invalidates. onDraw renders only from those cached point
 * lists, so data changes appear only after refresh, and refresh needs an earlier measure pass to
 * get nonzero sizes. Touching a marker changes currentHour, and the release redraws the highlight
 * at that hour.
 */
package com.norsabex.android.msky.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.util.ChartSeries;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图控件
 */
public class LineChartView extends View {
	/** y轴刻度字体宽度保留的长度 */
	private final int yAxisWidth = 45;
	/** 图表使用的颜色 */
	private int planColor;
	/** 实际数据颜色 */
	private int actualColor;
	/** 标签文字上移动的间距, 1代表字体高度的一个基础距离 */
	private float labelSpacing;

	/** 10点前的标签宽度 */
	private float shortLabelWidth;
	/** 10点后的标签宽度 */
	private float longLabelWidth;
	/** 标签文字高度 */
	private float textHeight;

	/** 计划数据对应的坐标点的位图 */
	private Bitmap planMarker;
	/**
	 * Bitmap drawn under the highlighted point at currentHour, and the tag bitmap stretched behind
	 * its value text.
	 */
	private Bitmap planDot;
	private Bitmap planTag;

	/**
	 * Source rectangles covering each whole bitmap, passed to drawBitmap so the full image is
	 * scaled into a destination rect.
	 */
	private Rect planMarkerRect;
	private Rect planDotRect;
	private Rect planTagRect;

	/**
	 * Half extents come from integer division before widening to double, so a 25-pixel-wide bitmap
	 * gives 12.0, not 12.5.
	 */
	private double planMarkerHalfWidth;
	private double planMarkerHalfHeight;
	private double planDotHalfWidth;
	private double planDotHalfHeight;

	/** 实际数据对应的坐标点的位图 */
	private Bitmap actualMarker;
	/**
	 * Actual-series bitmaps are decoded only for the "multi" style; in "single" style these fields
	 * stay null.
	 */
	private Bitmap actualDot;
	private Bitmap actualTag;

	private Rect actualMarkerRect;
	private Rect actualDotRect;
	private Rect actualTagRect;

	/**
	 * Only the marker half extents are read, for actual hit rectangles; highlight placement uses
	 * the plan dot extents.
	 */
	private double actualMarkerHalfWidth;
	private double actualMarkerHalfHeight;
	private double actualDotHalfWidth;
	private double actualDotHalfHeight;

	/** 控件总宽度 */
	private int chartWidth;
	/** 控件总高度 */
	private int chartHeight;
	/** 每个时段对应的宽度 */
	private int columnWidth;

	/** 计划数据系列 */
	private ChartSeries planData;
	/** 实际数据系列 */
	private ChartSeries actualData;
	/**
	 * True for style "single", which draws the plan series alone with a value label over every
	 * point.
	 */
	private boolean singleStyle;
	/**
	 * One Paint is shared by every draw helper, and each helper sets color and alpha before
	 * drawing. Stroke width 3 set in drawArea stays on it for the lines drawn later.
	 */
	private Paint paint;
	/** 计划数据的坐标点的集合 */
	private List<Point> planPoints;
	/** 计划数据的用户点击的区域 */
	private List<Rect> planHitRects;
	/** 实际数据的坐标点的集合 */
	private List<Point> actualPoints;
	/** 实际数据用户点击的区域 */
	private List<Rect> actualHitRects;
	/** 最小值等于该值时曲线贴近底部绘制, Integer.MIN_VALUE表示不启用 */
	private int anchorIndex = Integer.MIN_VALUE;
	/** 当前显示的时间点 */
	private int currentHour;
	/** 单位 */
	private String unit = "";
	/** 标记当前选中的点 */
	private boolean planSelected = false;
	/** 用户是否点击 */
	private boolean touchActive;
	/** 可视区域的宽度, 用于让当前时间点居中 */
	private int viewportWidth;

	/** 最小值为0时, 曲线贴近底部绘制 */
	public final void enableZeroAnchor() {
		// refresh compares this with the combined minimum, so the curve sits on the bottom band
		// only when the smallest value is 0.
		anchorIndex = 0;
	}

	/**
	 * 设置控件的图表的viewport的宽度，这个是为了让当前时间的位置居中显示
	 */
	public final void setViewportWidth(int viewportWidth) {
		// Read by refresh, which scrolls only when this is positive; set it before refresh.
		this.viewportWidth = viewportWidth;
	}
	
	/**
	 * 设置单位文字
	 * @param unit 单位文字
	 */
	public final void setUnit(String unit) {
		// Appended directly to every drawn value, so an empty string shows bare numbers.
		this.unit = unit;
	}

	/**
	 * Throws a RuntimeException when the style attribute is empty or is neither "multi" nor
	 * "single". It also records the current hour as the first highlighted column.
	 */
	public LineChartView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);

		TypedArray array = ctx
				.obtainStyledAttributes(attrs, R.styleable.Norsabex);
		planColor = array.getColor(R.styleable.Norsabex_maincolor, 0xFF60A831);

		int markerRes = array.getResourceId(R.styleable.Norsabex_point, R.drawable.msky_circle_01);
		int dotRes = array.getResourceId(R.styleable.Norsabex_selectedPoint, R.drawable.msky_circle_02);
		int tagRes = array.getResourceId(R.styleable.Norsabex_selectedBoard,
				R.drawable.msky_tip_dialog_bg_stretch);
		// Defaults to 20 pixels when no textSize attribute is given; used for all labels and tags.
		float fontSize = array.getDimension(R.styleable.Norsabex_textSize, 20);
		labelSpacing = array.getFloat(R.styleable.Norsabex_showTextAboveBottom, 1.6f);

		String style = array.getString(R.styleable.Norsabex_style);
		if (TextUtils.isEmpty(style)) {
			throw new RuntimeException(getClass().getName() + " NOT THE SYTLE ");
		} else if (style.equals("multi")) {
			singleStyle = false;
			actualColor = array.getColor(R.styleable.Norsabex_multicolor, 0xFF60A831);

			int actualMarkerRes = array.getResourceId(R.styleable.Norsabex_multipoint,
					R.drawable.msky_circle_01);
			int actualDotRes = array.getResourceId(R.styleable.Norsabex_multiSelectedPoint, R.drawable.msky_circle_02);
			int actualTagRes = array.getResourceId(R.styleable.Norsabex_multiSelectedBoard,
					R.drawable.msky_tip_dialog_bg_stretch);

			actualMarker = BitmapFactory.decodeResource(ctx.getResources(),
					actualMarkerRes);
			actualDot = BitmapFactory.decodeResource(ctx.getResources(),
					actualDotRes);
			actualTag = BitmapFactory.decodeResource(ctx.getResources(),
					actualTagRes);

			actualMarkerRect = new Rect(0, 0, actualMarker.getWidth(),
					actualMarker.getHeight());
			actualDotRect = new Rect(0, 0, actualDot.getWidth(),
					actualDot.getHeight());
			actualTagRect = new Rect(0, 0, actualTag.getWidth(),
					actualTag.getHeight());
			actualMarkerHalfWidth = actualMarker.getWidth() / 2;
			actualMarkerHalfHeight = actualMarker.getHeight() / 2;
			actualDotHalfWidth = actualDot.getWidth() / 2;
			actualDotHalfHeight = actualDot.getHeight() / 2;
		} else if (style.equals("single")) {
			singleStyle = true;
		} else {
			throw new RuntimeException(getClass().getName() + " NOT FOUND SYTLE : " + style);
		}

		// Plan bitmaps are decoded for both styles, after the style branch has chosen whether
		// actual bitmaps are needed.
		planMarker = BitmapFactory.decodeResource(ctx.getResources(),
				markerRes);
		planDot = BitmapFactory.decodeResource(ctx.getResources(), dotRes);
		planTag = BitmapFactory.decodeResource(ctx.getResources(), tagRes);
		planMarkerRect = new Rect(0, 0, planMarker.getWidth(),
				planMarker.getHeight());
		planDotRect = new Rect(0, 0, planDot.getWidth(), planDot.getHeight());
		planTagRect = new Rect(0, 0, planTag.getWidth(), planTag.getHeight());
		planMarkerHalfWidth = planMarker.getWidth() / 2;
		planMarkerHalfHeight = planMarker.getHeight() / 2;
		planDotHalfWidth = planDot.getWidth() / 2;
		planDotHalfHeight = planDot.getHeight() / 2;

		paint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
		paint.setTextSize(fontSize);
		paint.setAntiAlias(true);
		// Widths of one-digit and two-digit hour labels, used to center labels on the column
		// boundaries in onDraw.
		shortLabelWidth = measureText("0:00");
		longLabelWidth = measureText("15:00");

		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// bottom + top of the font metrics gives the visible text height above the baseline, used
		// for vertical centering and tag sizing.
		textHeight = Math.abs(fontMetrics.bottom + fontMetrics.top);

		planPoints = new ArrayList<Point>(25);
		planHitRects = new ArrayList<Rect>(25);
		actualPoints = new ArrayList<Point>(25);
		actualHitRects = new ArrayList<Rect>(25);

		Time now = new Time();
		now.setToNow();
		currentHour = now.hour;

		// Releases the styled attributes once every value has been read.
		array.recycle();
	}

	/**
	 * 设置数据
	 * @param series 图表数据
	 */
	public final void setPlanData(ChartSeries series) {
		// The series is not drawn until refresh rebuilds the point list.
		planData = series;
		
	}

	/**
	 * 设置实际的数据系列
	 * @param series 数据系列
	 */
	public final void setActualData(ChartSeries series) {
		actualData = series;
	}

	/** 普通绘制图表 */
	public final void refresh() {

		// With no plan data the stale point lists are kept and only a redraw is requested.
		if (planData == null) {
			invalidate();
			return;
		}

		// @{ 计算纵坐标的最大和最小位置
		int max = Integer.MIN_VALUE;
		// With single style or no actual series these sentinels let the plan series' own max and
		// min win the comparisons below.
		int min = Integer.MAX_VALUE;
		if (!singleStyle && actualData != null) {
			max = actualData.getMax();// 实际的最大值
			min = actualData.getMin();// 实际的最小值
		}
		planPoints.clear();
		// 计划数据 的最大和最小值
		if (max <= planData.getMax()) {
			max = planData.getMax();
		}
		if (min >= planData.getMin()) {
			min = planData.getMin();
		}

		// 上下边距，留给文字和图表间的空间，
		double charHeight = chartHeight * 0.55;
		double startY = chartHeight * 0.15;
		double ratioY = 0.0;
		if (anchorIndex != Integer.MIN_VALUE && anchorIndex == min) {
			charHeight = chartHeight * 0.75;
		}
		// With a flat series ratioY stays 0 and every point lands at startY: at 90% if anchored,
		// 65% below the low threshold, 45% below the high threshold, otherwise 15%.
		if (max == min) {
			if (anchorIndex != Integer.MIN_VALUE && anchorIndex == min) {
				startY = chartHeight * 0.9;
			} else if (max < planData.getLowThreshold()) {
				startY = chartHeight * 0.65;
			} else if (max < planData.getHighThreshold()) {
				startY = chartHeight * 0.45;
			}
		} else {
			ratioY = charHeight / (max - min);
		}

		// @ 计算当前系列数据
		planHitRects.clear();
		for (int i = 0; i < planData.size(); i++) {
			Integer value = planData.get(i);
			// x steps one column per index from the left axis strip. Example: columnWidth 50 puts
			// index 3 at 45 + 150 = 195.
			Point p = new Point((columnWidth * i) + yAxisWidth,
					(int) ((max - value.intValue()) * ratioY + startY));
			planPoints.add(p);

			// Hit rectangles match the plan marker bitmap's size, centered on each point, and
			// onTouchEvent reads them.
			Rect rect = new Rect((int) (p.x - planMarkerHalfWidth),
					(int) (p.y - planMarkerHalfHeight),
					(int) (p.x + planMarkerHalfWidth),
					(int) (p.y + planMarkerHalfHeight));
			planHitRects.add(rect);

			if (i == currentHour) {
				// The cast needs this view to be nested two levels inside a HorizontalScrollView.
				// Example: viewportWidth 400 and point x 645 scroll to 445, centering the current
				// hour.
				HorizontalScrollView scrollView = (HorizontalScrollView) getParent()
						.getParent();
				if (viewportWidth > 0
						&& planPoints.get(i).x > viewportWidth / 2) {
					scrollView.scrollTo(planPoints.get(i).x - viewportWidth / 2,
							0);
				}
			}
		}

		// Actual points share the max, min and scale of the plan points, so both curves are
		// comparable on one axis.
		if (!singleStyle && actualData != null) {
			actualHitRects.clear();
			actualPoints.clear();
			for (int i = 0; i < actualData.size(); i++) {
				Integer value = actualData.get(i);
				Point p = new Point((columnWidth * i) + yAxisWidth,
						(int) ((max - value.intValue()) * ratioY + startY));
				actualPoints.add(p);

				Rect rect = new Rect((int) (p.x - actualMarkerHalfWidth),
						(int) (p.y - actualMarkerHalfHeight),
						(int) (p.x + actualMarkerHalfWidth),
						(int) (p.y + actualMarkerHalfHeight));
				actualHitRects.add(rect);
			}// end of for
		}

		 invalidate();
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// ---画背景图
		// @{ 画时间分隔和刻度
		paint.setAlpha(255);
		paint.setColor(planColor);
		// Bottom 10% band in the plan color holds the hour labels; every curve and area stops at
		// its top edge.
		canvas.drawRect(0, (float) (chartHeight * 0.9), chartWidth, chartHeight,
				paint);

		// @{ 画刻度线
		paint.setColor(0xFFFFFFFF);
		canvas.drawRect(0, 0, yAxisWidth, (float) (chartHeight * 0.9), paint);

		double y = 0;
		int x = yAxisWidth;
		// Runs 25 times, for hours 0 through 24, one label per column boundary. Labels are drawn
		// in the bottom band, which the stripes below (ending at 90%) never cover.
		for (int i = 0; i <= 24; i++) {

			// @ 画刻度值
			if (i >= 0 && i < 10) {
				paint.setColor(0xFFFFFFFF);
				// 时间文字在底部10%高度的区域内垂直居中
				y = (chartHeight - (chartHeight * 0.1 - textHeight) / 2.0);
				canvas.drawText(i + ":00", (float) (x - shortLabelWidth / 2.0),
						(float) y, paint);
			} else if (i >= 10 && i <= 24) {
				paint.setColor(0xFFFFFFFF);
				y = (chartHeight - (chartHeight * 0.1 - textHeight) / 2.0);
				canvas.drawText(i + ":00", (float) (x - longLabelWidth / 2.0),
						(float) y, paint);
			}

			// Even columns are light gray and odd ones white, giving alternating hour stripes. The
			// last stripe starts at hour 24, and the fill after the loop covers the rest up to
			// chartWidth.
			if ((i % 2) == 0) {
				paint.setColor(0xFFE6E6E6);
			} else {
				paint.setColor(0xFFFFFFFF);
			}
			canvas.drawRect(x, 0, x + columnWidth, (float) (chartHeight * 0.9),
					paint);
			x += columnWidth;
		}// end of for
		paint.setColor(0xFFE6E6E6);
		canvas.drawRect(x, 0, (float) (chartWidth), (float) (chartHeight * 0.9),
				paint);

		// @{ 画数据
		if (singleStyle) {
			if (planPoints.size() > 0) {
				drawArea(canvas, planPoints, planColor);
				drawPolyline(canvas, planPoints, planColor);
				drawMarkers(canvas, planPoints, planMarker, planMarkerRect);
				drawLabels(canvas, planPoints, planData, planColor);
			}
		} else {
			if (actualPoints.size() > 0) {
				drawArea(canvas, actualPoints, actualColor);
			}
			if (planPoints.size() > 0) {
				drawArea(canvas, planPoints, planColor);
			}

			// @{ 画衔接的线段
			if (actualPoints.size() > 0) {
				drawPolyline(canvas, actualPoints, actualColor);
			}
			if (planPoints.size() > 0) {
				drawPolyline(canvas, planPoints, planColor);
			}
			// Gap lines at the first point, and at the last when the series are equal in length,
			// run from the lower of the two points down to the band top.
			if (planPoints.size() > 0 && actualPoints.size() > 0) {
				drawGap(canvas, planPoints.get(0), actualPoints.get(0));
			}
			if (planPoints.size() == actualPoints.size()
					&& planPoints.size() != 0) {
				drawGap(canvas, planPoints.get(planPoints.size() - 1),
						actualPoints.get(actualPoints.size() - 1));
			}

			// @{画标注/marker
			drawMarkers(canvas, actualPoints, actualMarker, actualMarkerRect);
			drawMarkers(canvas, planPoints, planMarker, planMarkerRect);
		}

		// @{ 画标注文字/marker text
		if (singleStyle) { // 单一数据, 单独处理currentHour的绘制
		} else if (planPoints.size() == actualPoints.size()
				&& planPoints.size() != 0) {
			// 在当前时间位置画一个选中的图标加文字，/@{

			List<Point> planPoints = this.planPoints;
			List<Point> actualPoints = this.actualPoints;
			ChartSeries planData = this.planData;
			ChartSeries actualData = this.actualData;

			paint.setAlpha(255);
			String title;
			Point p = null;
			Bitmap dot = null;
			Bitmap tag = null;
			float startX;
			float startY;

			Rect rect = new Rect();
			Integer planValue = planData.get(currentHour);
			Integer actualValue = actualData.get(currentHour);
			if (planValue != null && actualValue != null) {
				// The larger value has the higher point on screen, so the tag sits above the upper
				// curve and stays clear of the other.
				if (planValue.intValue() > actualValue.intValue()) {
					tag = this.planTag;
					dot = this.planDot;
					p = planPoints.get(currentHour);
				} else {
					tag = actualTag;
					dot = actualDot;
					p = actualPoints.get(currentHour);
				}
				title = "计划" + planValue + unit + "  "
						+ "实际" + actualValue + unit;
			} else if (actualValue != null) {
				tag = actualTag;
				dot = actualDot;
				paint.setColor(planColor);
				p = actualPoints.get(currentHour);
				title = "实际" + actualValue + unit;
			} else if (planValue != null) {
				tag = this.planTag;
				dot = this.planDot;
				paint.setColor(actualColor);
				p = planPoints.get(currentHour);
				title = "计划" + planValue + unit;
			} else {
				// With neither value present nothing is highlighted, and the return skips the rest
				// of onDraw.
				return;
			}

			float titleLen = measureText(title);
			float textHeight = this.textHeight;
			float padding = 12;
			// The tag is 12 pixels wider than the title and centered on the point. Its top is two
			// text heights plus the dot half height plus 5 above the point.
			double offsetWidth = (padding + titleLen) / 2;
			rect.set((int) (p.x - planDotHalfWidth), (int) (p.y
					- planDotHalfHeight), (int) (p.x + planDotHalfWidth),
					(int) (p.y + planDotHalfHeight));
			canvas.drawBitmap(dot, planDotRect, rect, paint);

			rect.set((int) (p.x - offsetWidth),
					(int) (p.y - textHeight * 2 - planDotHalfHeight - 5.0),
					(int) (p.x + offsetWidth), (int) (p.y - planDotHalfHeight
							+ 4.0));
			canvas.drawBitmap(tag, planTagRect, rect, paint);

			// The text baseline rises labelSpacing text heights above the point, 1.6 by default,
			// which places it inside the tag.
			double offsetHeight = textHeight * labelSpacing;

			startX = p.x - (float) (titleLen / 2.0);
			startY = (float) (p.y - offsetHeight);

			// 绘制数据详情，这里要判断，如果是在一个数据的选择就不能按照两个数据绘制
			if (planValue != null && actualValue != null) {
				paint.setColor(planColor);
				canvas.drawText("计划" + planValue + unit + " ", startX + 8, startY,
						paint);
				paint.setColor(actualColor);
				canvas.drawText(" 实际" + actualValue + unit, p.x - 2, startY, paint);
			} else {
				canvas.drawText(title + " ", startX, startY, paint);
			}

		}/* 顶部tag /> */
	}

	/**
	 * 画折线下方的阴影多边形
	 */
	private void drawArea(Canvas canvas, List<Point> p, int color) {

		// 1.画 阴影区域
		Path path = new Path();
		paint.setColor(color);
		paint.setStrokeWidth(3);
		paint.setAlpha(50);

		// The polygon starts on the band top under the first point, follows every point, drops to
		// the band top under the last point, and ends at x 0. Drawn with alpha 50, it gives a
		// translucent fill; the list must not be empty.
		path.moveTo(p.get(0).x, (float) (chartHeight * 0.9));
		path.lineTo(p.get(0).x, p.get(0).y);
		for (int j = 1; j < p.size(); j++) {
			path.lineTo(p.get(j).x, p.get(j).y);
		}
		path.lineTo(p.get(p.size() - 1).x,
				(float) (chartHeight * 0.9));
		path.lineTo(0, (float) (chartHeight * 0.9));
		canvas.drawPath(path, paint);
		path.close();

	}

	/**
	 * Equal y values draw nothing.
	 */
	private void drawGap(Canvas canvas, Point planPoint, Point actualPoint) {
		if (planPoint.y > actualPoint.y) {
			paint.setColor(planColor);
			canvas.drawLine(planPoint.x, planPoint.y, planPoint.x,
					(float) (chartHeight * 0.9), paint);
		} else if (planPoint.y < actualPoint.y) {
			paint.setColor(actualColor);
			canvas.drawLine(actualPoint.x, actualPoint.y, actualPoint.x,
					(float) (chartHeight * 0.9), paint);
		}
	}

	/**
	 * Used only in single style: each value is centered 1.2 text heights above its point. At
	 * currentHour the dot and tag are drawn and the text is raised to labelSpacing so it sits
	 * inside the tag.
	 */
	private void drawLabels(Canvas canvas, List<Point> points,
			ChartSeries series, int textColor) {
		paint.setColor(textColor);
		paint.setAlpha(255);
		Point p;
		Rect rect = new Rect();

		for (int i = 0; i < points.size(); i++) {
			p = points.get(i);
			String info;
			info = series.get(i) + unit;
			float infoLen = measureText(info);

			double offsetHeight = textHeight * 1.2;
			double offsetWidth = (12 + infoLen) / 2;
			if (i == currentHour) {
				rect.set((int) (p.x - planDotHalfWidth), (int) (p.y
						- planDotHalfHeight), (int) (p.x + planDotHalfWidth),
						(int) (p.y + planDotHalfHeight));
				canvas.drawBitmap(planDot, planDotRect, rect, paint);

				rect.set((int) (p.x - offsetWidth),
						(int) (p.y - textHeight * 2 - planDotHalfHeight - 5.0),
						(int) (p.x + offsetWidth), (int) (p.y
								- planDotHalfHeight + 4.0));
				canvas.drawBitmap(planTag, planTagRect, rect, paint);
				offsetHeight = textHeight * labelSpacing;
			}
			canvas.drawText(info, p.x - infoLen / 2, (float) (p.y - offsetHeight),
					paint);
		}
	}

	/**
	 * @return 返回文本字符串的宽度
	 */
	private float measureText(String text) {
		// Starts from the value getTextWidths returns, then adds every per-character width to it.
		float[] widths = new float[text.length()];
		float len = paint.getTextWidths(text, widths);
		for (int i = 0; i < widths.length; i++) {
			len += widths[i];
		}
		return len;
	}

	private void drawPolyline(Canvas canvas, List<Point> points, int color) {
		// 2.画 折线
		paint.setAlpha(255);
		paint.setColor(color);
		Point p0, p1 = null;
		// 第一个点需要画和底边缘的直线
		p0 = points.get(0);
		canvas.drawLine(p0.x, (float) (chartHeight * 0.9), p0.x, p0.y, paint);
		int pointsCount = points.size();
		for (int i = 1; i < pointsCount; i++) {
			p1 = points.get(i);
			canvas.drawLine(p0.x, p0.y, p1.x, p1.y, paint);
			p0 = p1;
		}

		// 最后一个点需要画和底边缘的直线
		if (p1 != null) {
			canvas.drawLine(p1.x, p1.y, p1.x, (float) (chartHeight * 0.9),
					paint);
		}
	}

	/**
	 * Every marker is sized by the plan marker half extents, whichever bitmap is passed in.
	 */
	private void drawMarkers(Canvas canvas, List<Point> points, Bitmap mark,
			Rect src) {
		Rect rect = new Rect();
		for (int i = 0; i < points.size(); i++) {
			Point p = points.get(i);
			rect.set((int) (p.x - planMarkerHalfWidth), (int) (p.y
					- planMarkerHalfHeight),
					(int) (p.x + planMarkerHalfWidth), (int) (p.y
							+ planMarkerHalfHeight));
			canvas.drawBitmap(mark, src, rect, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		chartWidth = MeasureSpec.getSize(widthMeasureSpec);
		chartHeight = MeasureSpec.getSize(heightMeasureSpec);
		// Axis space is kept on both sides and the rest is split into 24 columns. Example: a width
		// of 1290 gives (1290 - 90) / 24 = 50, putting hour 24 at x 1245.
		columnWidth = (chartWidth - 2 * yAxisWidth) / 24;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			// Plan rectangles are checked first, so where markers overlap the plan point wins.
			for (int i = 0; i < planHitRects.size(); i++) {
				if (planHitRects.get(i).contains(x, y)) {
					currentHour = i;
					planSelected = true;

					touchActive = true;
					// Consuming ACTION_DOWN makes sure the matching ACTION_UP arrives here. A miss
					// falls through to the default handling.
					return true;
				}
			}
			if (!singleStyle) {
				for (int i = 0; i < actualHitRects.size(); i++) {
					if (actualHitRects.get(i).contains(x, y)) {
						currentHour = i;
						planSelected = false;

						touchActive = true;
						return true;
					}
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// The redraw happens on release, after currentHour was changed on press; no refresh is
			// needed because onDraw reads currentHour directly.
			if (touchActive) {
				touchActive = false;
				invalidate();
			}

		}

		return super.onTouchEvent(event);
	}
}

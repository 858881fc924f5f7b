/*
 * Draws a seven-column line chart of daily delays in minutes, with weekday labels along the
 * bottom, five scale labels on the left, and a dot with a "min" label for each value. setData
 * stores the values and relabels the weekdays. refresh, drawChart and updatePoints rescale through
 * setZheXianData and turn each value into a pixel position. onMeasure computes the layout geometry
 * and then calls updatePoints, so points built before the first measure use zero sizes. onDraw
 * paints the axis text, then the lines, then the dots, and a value of 9527 is left out of the
 * scale, placed on the zero line and given no dot.
 */
package com.norsabex.android.msky.app.flight.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;
import java.util.List;

/***
 * 航班延误图 y=0轴上方的点在点的上方显示时间 y=0轴下方的点在点的下方显示时间，默认条目是7 如果时间数据中有9527表示没有值
 */
@SuppressLint("Recycle")
public class ZhexianView extends View {

	/** 星期 */
	private String[] weekValues = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

	/** 时间轴 */
	private String[] timeValues = { "2时", "1时", "0", "-1时", "-2时" };

	/** 时间的值 */
	private int[] timeData = { 78, -24, 45, 32, 98, -34, 65 };

	/** 图的内边距 */
	private int padding;

	/** 文字高度 */
	private float maxHeight;

	/** 宽度 */
	private int w;
	private int h;
	/** 时间轴label 的宽度 */
	private float timeLabelWidth;

	/** 绘图区底部的y坐标 */
	private float maxValue;

	/** 列之间的距离 */
	private float columnSpacing;

	/** 左侧块的宽度 */
	private int leftBlockSize;

	/** 半个文字高 */
	private float halfTextHeight;

	/** 零点距离顶部的距离 */
	private float zeroY;

	/** 画笔 */
	private Paint paint;
	private Paint paintOutline;
	private Paint shaderPaint;
	private Paint paintTimeLabel;

	/** 上限 最长距离 */
	private float maxRange;

	/** 第一列的x坐标 */
	private float baseY;

	/** 零轴线右端的x坐标 */
	private float baseX;

	/** 点 */
	private List<Point> points;
	/** 点大小 */
	private float pointradius;

	/** 画笔的颜色 */
	private int lineColor;

	public ZhexianView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 获取资源
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Norsabex);

		// 获取颜色
		lineColor = a.getColor(R.styleable.Norsabex_maincolor, 0xFFFAB300);
		// When an attribute is absent, these fallbacks are raw pixels: 20 for the left block and
		// padding, 13 for text and 8 for the dot radius.
		leftBlockSize = a.getDimensionPixelSize(R.styleable.Norsabex_left_block_size, 20);
		padding = a.getDimensionPixelSize(R.styleable.Norsabex_padding_pic, 20);
		float textSize = a.getDimension(R.styleable.Norsabex_textSize, 13f);
		pointradius = a.getDimension(R.styleable.Norsabex_pointradius, 8);
		a.recycle();
		paint = new Paint();
		paint.setAntiAlias(true);// 设置画笔的锯齿效果
		paint.setDither(true);
		paint.setStrokeWidth(2);
		paint.setFakeBoldText(true);
		paint.setTextSize(textSize);
		Paint.FontMetrics fm = paint.getFontMetrics();// 计算文字的高度
		maxHeight = Math.abs(fm.bottom + fm.top);

		// 点的边框
		paintOutline = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintOutline.setStyle(Paint.Style.STROKE);
		paintOutline.setColor(0xFFFFFFFF);
		paintOutline.setAntiAlias(true);
		paintOutline.setStrokeWidth(2);

		// 点的背景颜色
		shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		shaderPaint.setStyle(Paint.Style.FILL);
		shaderPaint.setColor(lineColor);
		shaderPaint.setAntiAlias(true);

		// 左边时间轴label
		paintTimeLabel = new Paint();
		paintTimeLabel.setAntiAlias(true);// 设置画笔的锯齿效果
		paintTimeLabel.setDither(true);
		paintTimeLabel.setStrokeWidth(2);
		paintTimeLabel.setFakeBoldText(true);
		paintTimeLabel.setTextSize(textSize);
	}

	/**
	 * Picks the symmetric scale maxRange and the five axis labels from the largest absolute value,
	 * which starts at 60. For example, a largest value of 78 gives (60 - 18 + 78) / 60 = 2 hours,
	 * so maxRange is 120 and the labels are 2时, 1时, 0, -1时, -2时.
	 */
	private void setZheXianData() {
		// 默认最大值是60
		int max = 60;
		// 找到时间的数据中最大的绝对值，9527表示没有数据不参与计算
		for (int i = 0; i < timeData.length; i++) {
			if (Math.abs(timeData[i]) != 9527 && Math.abs(timeData[i]) > max) {
				max = Math.abs(timeData[i]);
			}
		}
		// 不超过60 按分钟显示
		if (max <= 60) {
			// 记住maxRange是基准对称值
			maxRange = 60;
			// 时间轴60分 到 -60分
			timeValues = new String[] { "60分", "30分", "0", "-30分", "-60分" };
		} else {
			// 算出偏移的个数
			int multip = (60 - max % 60 + max) / 60;
			// 除2就是基点
			if (multip % 2 != 0) {
				// An odd hour count is raised by one, so multip / 2 in the middle label stays
				// whole; 150 minutes gives (60 - 30 + 150) / 60 = 3, raised to 4, so maxRange is
				// 240.
				multip += 1;
			}
			// 乘基准值
			maxRange = multip * 60;
			timeValues = new String[5];
			timeValues[0] = multip + "时";
			timeValues[1] = (multip / 2) + "时";
			timeValues[2] = "0";
			timeValues[3] = "-" + timeValues[1];
			timeValues[4] = "-" + timeValues[0];
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 拿到view的宽、高
		w = MeasureSpec.getSize(widthMeasureSpec);
		h = MeasureSpec.getSize(heightMeasureSpec);
		// The last label carries the minus sign, and its width is used as the width of the
		// right-aligned label column.
		timeLabelWidth = measureText(timeValues[timeValues.length - 1]);
		baseX = w - padding;
		// Example: with h = 300 and text height 20, maxValue is 270 and zeroY is (270 - 10) / 2 +
		// 10 = 140.
		maxValue = h - maxHeight - 2 - 8;
		halfTextHeight = maxHeight / 2;
		// 零点位于绘图区上下的中间
		zeroY = (maxValue - halfTextHeight) / 2 + halfTextHeight;

		// Seven columns leave six gaps, hence the division by 6.
		columnSpacing = (w - timeLabelWidth - leftBlockSize - padding * 2)
				/ 6.0F;

		baseY = timeLabelWidth + padding + leftBlockSize;

		updatePoints();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		initAxis(canvas);
		drawZheXian(canvas);
		drawPoints(canvas);
	}

	private void drawPoints(Canvas canvas) {
		if (points == null || points.size() <= 0) {
			return;
		}
		paint.setColor(lineColor);
		for (int i = 0; i < points.size(); i++) {
			Point point = points.get(i);
			// 9527 表示没有数据 不画
			if (timeData[i] != 9527) {
				canvas.drawCircle(point.x, point.y, pointradius, shaderPaint);
				canvas.drawCircle(point.x, point.y, pointradius, shaderPaint);
				// 如果大于0的画 文字要在点的上方
				if (timeData[i] > 0) {
					// The baseline sits 2 radii above a positive dot and 5 radii below a zero or
					// negative one, so the text clears the dot on either side.
					canvas.drawText(timeData[i] + "min", point.x - pointradius * 4, point.y - (pointradius * 2), paint);
				} else {
					// 时间 <= 0 文字在点的下方
					canvas.drawText(timeData[i] + "min", point.x - pointradius * 4, point.y + (pointradius * 5), paint);
				}
			}
		}
	}

	/**
	 * 画线
	 * 
	 * @param canvas
	 */
	private void drawZheXian(Canvas canvas) {
		if (points == null || points.size() <= 0)
			return;

		paint.setColor(lineColor);
		paint.setStrokeWidth(1);

		// 零轴线
		Path zeroLine = new Path();
		zeroLine.moveTo(baseX, zeroY);
		zeroLine.lineTo(timeLabelWidth, zeroY);
		// Consecutive points are joined in index order, and missing days are joined at the zero
		// line.
		Point beginPoint = points.get(0);

		for (int i = 1; i < points.size(); i++) {
			Point endPoint = points.get(i);
			canvas.drawLine(beginPoint.x, beginPoint.y, endPoint.x, endPoint.y, paint);
			beginPoint = endPoint;
		}

		paint.setAlpha(153);
		paint.setAlpha(255);
	}

	private float measureText(String text) {
		// getTextWidths returns the number of characters measured, so the total starts at that
		// count before each character's width is added.
		float[] widths = new float[text.length()];
		float textWidth = paint.getTextWidths(text, widths);

		for (int i = 0; i < widths.length; i++) {
			textWidth += widths[i];
		}

		return textWidth;
	}

	/**
	 * 画星期和时间轴的文字
	 * 
	 * @param canvas
	 */
	private void initAxis(Canvas canvas) {
		paint.setColor(0xFF989898);

		float textWidth = measureText(weekValues[0]);
		// 星期
		for (int i = 0; i < weekValues.length; i++) {
			canvas.drawText(weekValues[i], baseY + columnSpacing * i - textWidth / 2, h - 5, paint);
		}
		// Four equal steps span the five labels. With the sizes above, each step is (270 - 10) / 4
		// = 65, and the middle baseline lands at 10 + 130 + 20 = 160, the same y as a zero-value
		// point.
		float labelHeight = (maxValue - halfTextHeight) / 4;
		// y轴时间轴
		for (int i = 0; i < timeValues.length; i++) {
			canvas.drawText(timeValues[i], timeLabelWidth - measureText(timeValues[i]),
					halfTextHeight + labelHeight * i + maxHeight, paint);
		}
	}

	/**
	 * 更新点
	 */
	public void updatePoints() {
		setZheXianData();
		timeLabelWidth = measureText(timeValues[timeValues.length - 1]);
		columnSpacing = (w - timeLabelWidth - leftBlockSize - padding * 2)
				/ 6.0F;
		baseY = timeLabelWidth + padding + leftBlockSize;

		if (timeData != null && timeData.length > 0) {
			points = new ArrayList<Point>();
			// range is the pixel distance from the zero line to the top label. Example: with zeroY
			// 140, range 130 and maxRange 120, a value of 78 is 84.5 above zero, giving y = 55
			// after the cast, plus the text height of 20, which makes 75.
			float range = zeroY - halfTextHeight;
			for (int i = 0; i < timeData.length; i++) {
				// 如果是9527没有数据
				if (timeData[i] == 9527) {
					points.add(new Point((int) (baseY + columnSpacing * i), (int) zeroY + (int) maxHeight));
				} else {
					float value = (Math.abs(timeData[i]) * range / maxRange);
					if (timeData[i] < 0) {
						value = zeroY + value;
					} else {
						value = zeroY - value;
					}
					// Adding maxHeight lines the points up with the scale label baselines drawn in
					// initAxis.
					points.add(new Point((int) (baseY + columnSpacing * i), (int) value + (int) maxHeight));
				}
			}
		}
		invalidate();
	}

	/**
	 * The seven daily delays (minutes, 9527 = no data) to draw, the last one on updateDate
	 * ("yyyy-MM-dd"); the week row then names the weekdays of those seven days.
	 */
	public void setData(int[] delays, String updateDate) {
		// Only the array reference is stored here; call refresh to rescale, because drawPoints
		// reads timeData by the points' indices.
		timeData = delays;
		if (updateDate == null) {
			return;
		}
		try {
			java.util.Calendar day = java.util.Calendar.getInstance();
			day.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).parse(updateDate));
			String[] names = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
			// Steps back six days so that, after seven forward steps, the last label names the
			// weekday of updateDate.
			day.add(java.util.Calendar.DAY_OF_MONTH, -(weekValues.length - 1));
			for (int i = 0; i < weekValues.length; i++) {
				// DAY_OF_WEEK is 1 for Sunday, which is why names starts at 周日.
				weekValues[i] = names[day.get(java.util.Calendar.DAY_OF_WEEK) - 1];
				day.add(java.util.Calendar.DAY_OF_MONTH, 1);
			}
		} catch (java.text.ParseException e) {
			// the week row keeps its labels
		}
	}

	/** Recomputes the points from the data set last and redraws. */
	public void refresh() {
		updatePoints();
	}

	/** Same as refresh, under the name the punctuality analysis calls it. */
	public void drawChart() {
		refresh();
	}
}

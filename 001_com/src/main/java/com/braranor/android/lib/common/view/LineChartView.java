/*
 * Draws an hourly line chart of one series, or of two overlaid series in "multi" style, with a
 * 45-pixel left margin followed by equal-width hour columns labelled 0:00 to 24:00. The
 * constructor reads the style, colours, text size and point and board bitmaps from XML attributes,
 * and onMeasure fixes the column width. Callers then pass data with setSourceData (and
 * setMulti_SourceData in multi style) and call notifyDataChanged, which turns the values into
 * screen points and touch rectangles. onDraw paints the background, translucent fills, lines,
 * point bitmaps and labels from those lists, and onTouchEvent changes the shared hour index that
 * decides which point gets the highlighted board. All drawing goes through one shared Paint, so
 * colour, alpha and stroke width set in one step carry over into the next.
 */
package com.braranor.android.lib.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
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

import com.braranor.android.lib.common.R;
import com.braranor.android.lib.common.util.MaxMinListView;

import java.util.ArrayList;
import java.util.List;

public class LineChartView extends View {

	/**
	 * Width in pixels of the left margin before the first hour column. Point x positions and the
	 * column grid both start here.
	 */
	private final int BOUNDWEIGHT = 45;

	private MaxMinListView sourceData;
	private MaxMinListView multi_SourceData;

	/**
	 * Screen positions of the primary series, one per value, so a list index is an hour index. It
	 * is rebuilt by notifyDataChanged and read by every draw step.
	 */
	private List<Point> pointList = new ArrayList<Point>(25);
	/**
	 * Touch rectangles kept parallel to pointList; onTouchEvent turns a hit's index into the
	 * selected hour.
	 */
	private List<Rect> pointRects = new ArrayList<Rect>(25);

	private List<Point> multi_PointList = new ArrayList<Point>(25);
	private List<Rect> multi_PointRects = new ArrayList<Rect>(25);

	/** 标记线 */
	private int zeroLineNum = Integer.MIN_VALUE;
	/** 单位 */
	private String endStr = "";

	/**
	 * Measured width and height. Everything vertical is laid out as fractions of height: plot area
	 * down to 0.9, then a label band to 1.0.
	 */
	private int weight;
	private int height;
	/**
	 * Width of one hour column: the measured width minus both 45-pixel margins, split into 24.
	 */
	private int itemWeight;
	private Paint mPaint;
	private float smallTextWidths;
	private float bigTextWidths;
	private float frontHeight;

	/**
	 * Index of the highlighted point. It starts at the current hour of day and is replaced by the
	 * index of a touched point.
	 */
	private int hour;

	/**
	 * Set when a touch-down lands on a point and cleared on the matching touch-up, which is the
	 * moment the view redraws.
	 */
	private boolean isSelectPoint;

	/**
	 * True when the highlighted point belongs to the primary series and false when it belongs to
	 * the multi series.
	 */
	private boolean isPointSelected = false;
	private boolean style_isSingle = true;

	private int color;
	private int multicolor;

	private double multi_pointWRadius;
	private double multi_pointHRadius;

	private double multi_selectPointWRadius;
	private double multi_selectPointHRadius;

	private Bitmap bitmap_Point;
	private Bitmap bitmap_SelectedPoint;
	private Bitmap bitmap_SelectedBoard;

	private Bitmap bitmap_multi_Point;
	private Bitmap bitmap_multi_SelectedPoint;
	private Bitmap bitmap_multi_SelectedBoard;

	private Rect rect_Point;
	private Rect rect_SelectedPoint;
	private Rect rect_SelectedBoard;

	private Rect rect_multi_Point;
	private Rect rect_multi_SelectedPoint;
	private Rect rect_multi_SelectedBoard;

	/**
	 * Half sizes of the point bitmap, computed with integer division before widening, so a
	 * 25-pixel-wide bitmap gives 12.
	 */
	private double pointWRadius;
	private double pointHRadius;

	private double selectPointWRadius;
	private double selectPointHRadius;

	/**
	 * 选中点的文字位于点上方的距离，以文字高度为单位
	 * */
	private float showTextAboveBottom;

	private int widthPixels;

	/**
	 * Reads the Norsabex attributes. The style attribute is required and must be "single" or
	 * "multi", otherwise the constructor throws. Only multi style loads the second set of colour
	 * and bitmaps; the primary set is loaded in both styles.
	 */
	public LineChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.Norsabex);
		color = ta.getColor(R.styleable.Norsabex_maincolor, 0xff60a831);
		int pointId = ta.getResourceId(R.styleable.Norsabex_point,
				R.drawable.green_dian);
		int selectPointId = ta.getResourceId(
				R.styleable.Norsabex_selectedPoint, R.drawable.green_dian2);
		int selectBoardId = ta.getResourceId(
				R.styleable.Norsabex_selectedBoard, R.drawable.green_kapian);

		float textSize = ta.getDimension(R.styleable.Norsabex_textSize, 20);
		showTextAboveBottom = ta.getFloat(R.styleable.Norsabex_showTextAboveBottom, 1.6f);


		String style = ta.getString(R.styleable.Norsabex_style);


		if (TextUtils.isEmpty(style)) {
			throw new RuntimeException(getClass().getName()
					+ " NOT THE SYTLE ");
		} else if (style.equals("multi")) {
			style_isSingle = false;
			multicolor = ta.getColor(R.styleable.Norsabex_multicolor, 0xff60a831);
			int pointId2 = ta.getResourceId(R.styleable.Norsabex_multipoint,
					R.drawable.green_dian);
			int selectPointId2 = ta.getResourceId(
					R.styleable.Norsabex_multiSelectedPoint, R.drawable.green_dian2);
			int selectBoardId2 = ta.getResourceId(
					R.styleable.Norsabex_multiSelectedBoard, R.drawable.green_kapian);

			bitmap_multi_Point = BitmapFactory.decodeResource(
					context.getResources(), pointId2);
			bitmap_multi_SelectedPoint = BitmapFactory.decodeResource(
					context.getResources(), selectPointId2);
			bitmap_multi_SelectedBoard = BitmapFactory.decodeResource(
					context.getResources(), selectBoardId2);

			rect_multi_Point = new Rect(0, 0, bitmap_multi_Point.getWidth(),
					bitmap_multi_Point.getHeight());
			rect_multi_SelectedPoint = new Rect(0, 0,
					bitmap_multi_SelectedPoint.getWidth(),
					bitmap_multi_SelectedPoint.getHeight());
			rect_multi_SelectedBoard = new Rect(0, 0,
					bitmap_multi_SelectedBoard.getWidth(),
					bitmap_multi_SelectedBoard.getHeight());

			multi_pointWRadius = bitmap_multi_Point.getWidth() / 2;
			multi_pointHRadius = bitmap_multi_Point.getHeight() / 2;

			multi_selectPointWRadius = bitmap_multi_SelectedPoint.getWidth() / 2;
			multi_selectPointHRadius = bitmap_multi_SelectedPoint.getHeight() / 2;
		} else if (!style.equals("single")) {
			throw new RuntimeException(getClass().getName()
					+ " NOT FOUND SYTLE : " + style);
		}

		bitmap_Point = BitmapFactory.decodeResource(context.getResources(),
				pointId);
		bitmap_SelectedPoint = BitmapFactory.decodeResource(
				context.getResources(), selectPointId);
		bitmap_SelectedBoard = BitmapFactory.decodeResource(
				context.getResources(), selectBoardId);

		rect_Point = new Rect(0, 0, bitmap_Point.getWidth(),
				bitmap_Point.getHeight());

		rect_SelectedPoint = new Rect(0, 0, bitmap_SelectedPoint.getWidth(),
				bitmap_SelectedPoint.getHeight());
		rect_SelectedBoard = new Rect(0, 0, bitmap_SelectedBoard.getWidth(),
				bitmap_SelectedBoard.getHeight());

		pointWRadius = bitmap_Point.getWidth() / 2;
		pointHRadius = bitmap_Point.getHeight() / 2;

		selectPointWRadius = bitmap_SelectedPoint.getWidth() / 2;
		selectPointHRadius = bitmap_SelectedPoint.getHeight() / 2;

		mPaint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
		mPaint.setTextSize(textSize);
		mPaint.setAntiAlias(true);
		// Reference widths for a one-digit and a two-digit hour label, used by drawBackground to
		// centre each label on its column edge.
		smallTextWidths = getFrontWeight("0:00");
		bigTextWidths = getFrontWeight("15:00");

		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// top is negative and bottom is positive, so the absolute value of their sum gives the
		// text's extent above the baseline less its extent below it, used as the text height.
		float ttlHeight = fm.bottom + fm.top;
		frontHeight = Math.abs(ttlHeight);

		Time t = new Time();
		t.setToNow();
		hour = t.hour;

		// Attribute values are all read by this point, so the TypedArray can be returned to the
		// pool.
		ta.recycle();
	}

	/**
	 * Returns the summed advance widths of the characters, plus the count that getTextWidths
	 * returns, as measured with the current text size of mPaint.
	 */
	private float getFrontWeight(String str) {
		float wd = 0;
		float[] widths = new float[str.length()];
		wd += mPaint.getTextWidths(str, widths);
		for (float width : widths) {
			wd += width;
		}
		return wd;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Takes the spec sizes directly, whatever the mode. notifyDataChanged needs these values,
		// so it has to run after measuring.
		weight = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		// For example, a width of 1050 gives (1050 - 90) / 24 = 40 pixels per column.
		itemWeight = (weight - BOUNDWEIGHT * 2) / 24;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Hit-testing happens only on touch-down. The primary series is checked first, so where
		// the two series' rectangles overlap, the primary point wins.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			for (int i = 0; i < pointRects.size(); i++) {
				Rect r = pointRects.get(i);
				boolean contain = r.contains(x, y);
				if (contain) {
					hour = i;
					isPointSelected = true;
					isSelectPoint = true;
					// Returning true consumes the down event, so this view also receives the later
					// ACTION_UP that triggers the redraw.
					return true;
				}
			}
			if (!style_isSingle) {
				for (int i = 0; i < multi_PointRects.size(); i++) {
					Rect r = multi_PointRects.get(i);
					boolean contain = r.contains(x, y);
					if (contain) {
						hour = i;
						isPointSelected = false;
						isSelectPoint = true;
						return true;
					}
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// The highlight moves on release rather than on press: invalidate is called only here.
			if (isSelectPoint) {
				isSelectPoint = false;
				invalidate();
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint.setAlpha(0xff);
		mPaint.setColor(color);
		// Fills the bottom 10% label band with the primary colour; the white hour labels are later
		// drawn over it.
		canvas.drawRect(0, (float) (height * 0.9), weight, height, mPaint);
		drawBackground(canvas);
		// Layers are drawn back to front: fills, then lines, then point bitmaps, then labels and
		// board. Every helper except drawPoint reads element 0 of its list, so each call is
		// guarded by a non-empty check.
		if (style_isSingle) {
			if (pointList.size() > 0) {
				drawLineScope(canvas, pointList, color);
				drawLine(canvas, pointList, color);
				drawPoint(canvas, pointList, bitmap_Point, rect_Point);
				drawTextAndBg(canvas, pointList, sourceData, color);
			}
		} else {
			// The multi fill and line are drawn before the primary ones, so the primary series
			// lies on top where they overlap.
			if (multi_PointList.size() > 0) {
				drawLineScope(canvas, multi_PointList, multicolor);
			}
			if (pointList.size() > 0) {
				drawLineScope(canvas, pointList, color);
			}
			if (multi_PointList.size() > 0) {
				drawLine(canvas, multi_PointList, multicolor);
			}
			if (pointList.size() > 0) {
				drawLine(canvas, pointList, color);
			}
			if (pointList.size() > 0 && multi_PointList.size() > 0) {
				drawVerticalBoundary(canvas, pointList.get(0), multi_PointList.get(0));
			}
			// The closing boundary and the combined label need index-aligned series, so both
			// require equal lengths.
			if (pointList.size() == multi_PointList.size() && pointList.size() != 0) {
				drawVerticalBoundary(canvas, pointList.get(pointList.size() - 1), multi_PointList.get(multi_PointList.size() - 1));
			}
			drawPoint(canvas, multi_PointList, bitmap_multi_Point,
					rect_multi_Point);
			drawPoint(canvas, pointList, bitmap_Point,
					rect_Point);
			if (pointList.size() == multi_PointList.size() && pointList.size() != 0) {
				drawMultiText(canvas, pointList, multi_PointList, sourceData,
						multi_SourceData);
			}
		}
	}

	/**
	 * A larger y means lower on screen. The lower of the two points gets a vertical line down to
	 * the 0.9 baseline in its series' colour; points at the same height get none.
	 */
	private void drawVerticalBoundary(Canvas canvas, Point point, Point multiPoint) {
		if (point.y > multiPoint.y) {
			mPaint.setColor(color);
			canvas.drawLine(point.x, point.y, point.x, (float) (height * 0.9), mPaint);
		} else if (point.y < multiPoint.y) {
			mPaint.setColor(multicolor);
			canvas.drawLine(multiPoint.x, multiPoint.y, multiPoint.x, (float) (height * 0.9), mPaint);
		}
	}

	/**
	 * Draws the highlight for the shared hour index in multi style. When both values exist, the
	 * board sits on the higher value's point, which is the one higher on screen. When only one
	 * value exists, its own bitmaps are used. When neither exists, nothing is drawn. Callers must
	 * make sure hour is a valid index in both lists.
	 */
	private void drawMultiText(Canvas canvas, List<Point> pointList,
			List<Point> multi_PointList, MaxMinListView source, MaxMinListView multi_Source) {
		mPaint.setAlpha(0xff);
		Rect dstRect = new Rect();
		String count;
		Integer s = source.get(hour);
		Integer s_ = multi_Source.get(hour);
		Bitmap normalBitmap;
		Bitmap selectedBitmap;
		Point p;
		if (s != null && s_ != null) {
			if (s > s_) {
				normalBitmap = bitmap_SelectedBoard;
				selectedBitmap = bitmap_SelectedPoint;
				p = pointList.get(hour);
			} else {
				normalBitmap = bitmap_multi_SelectedBoard;
				selectedBitmap = bitmap_multi_SelectedPoint;
				p = multi_PointList.get(hour);
			}
			count = "计划" + s + endStr + "  " + "实际" + s_ + endStr;
		} else if (s_ != null) {
			normalBitmap = bitmap_multi_SelectedBoard;
			selectedBitmap = bitmap_multi_SelectedPoint;
			mPaint.setColor(color);
			p = multi_PointList.get(hour);
			count = "实际" + s_ + endStr;
		} else if (s != null) {
			normalBitmap = bitmap_SelectedBoard;
			selectedBitmap = bitmap_SelectedPoint;
			mPaint.setColor(multicolor);
			p = pointList.get(hour);
			count = "计划" + s + endStr;
		} else {
			return;
		}
		float c = getFrontWeight(count);
		double pointTxtHight = frontHeight * 1.2;
		// Half the board width: the text width plus 12 pixels of padding, halved. For example,
		// text 100 wide gives a board from p.x - 56 to p.x + 56.
		double boardWidth = (c + 12) / 2f;
		dstRect.set((int) (p.x - selectPointWRadius),
				(int) (p.y - selectPointHRadius),
				(int) (p.x + selectPointWRadius),
				(int) (p.y + selectPointHRadius));
		canvas.drawBitmap(selectedBitmap, rect_SelectedPoint, dstRect, mPaint);

		double boardGap = 5;
		// The board runs from two text heights plus the selected-point half-height plus a 5-pixel
		// gap above the point, down to 4 pixels below the top of the selected-point bitmap, so it
		// slightly overlaps the marker.
		dstRect.set((int) (p.x - boardWidth), (int) (p.y - frontHeight * 2
				- selectPointHRadius - boardGap),
				(int) (p.x + boardWidth),
				(int) (p.y - selectPointHRadius + 4.0));
		canvas.drawBitmap(normalBitmap, rect_SelectedBoard, dstRect, mPaint);

		double margin = frontHeight * showTextAboveBottom;
		float startX = p.x - c / 2f;
		float startY = (float) (p.y - margin);
		// The two values are drawn as two separate strings so that each takes its own series
		// colour. The first is shifted 8 pixels right of the centred start, and the second starts
		// 2 pixels left of the point's x.
		if (s != null && s_ != null) {
			mPaint.setColor(color);
			canvas.drawText("计划" + s + endStr + " ", startX + 8, startY, mPaint);
			mPaint.setColor(multicolor);
			canvas.drawText(" 实际" + s_ + endStr, p.x - 2, startY, mPaint);
		} else {
			canvas.drawText(count + " ", startX, startY, mPaint);
		}
	}

	/**
	 * Selects which series to highlight from isPointSelected. The size check skips drawing when
	 * hour lies beyond that series' points.
	 */
	private void drawSelectTextAndBg(Canvas canvas) {
		mPaint.setAlpha(0xff);
		if (isPointSelected) {
			if (pointList.size() > hour) {
				mPaint.setColor(color);
				drawSelectTextAndBg(canvas, sourceData.get(hour) + endStr,
						pointList.get(hour), bitmap_SelectedPoint,
						rect_SelectedPoint, bitmap_SelectedBoard,
						rect_SelectedBoard, selectPointWRadius,
						selectPointHRadius);
			}
		} else {
			if (multi_PointList.size() > hour) {
				mPaint.setColor(multicolor);
				drawSelectTextAndBg(canvas, multi_SourceData.get(hour)
						+ endStr, multi_PointList.get(hour),
						bitmap_multi_SelectedPoint, rect_multi_SelectedPoint,
						bitmap_multi_SelectedBoard, rect_multi_SelectedBoard,
						multi_selectPointWRadius, multi_selectPointHRadius);
			}
		}
	}

	/**
	 * Draws one enlarged point, a board sized to the text, and the text centred above the point.
	 * The text baseline sits showTextAboveBottom text heights above the point.
	 */
	private void drawSelectTextAndBg(Canvas canvas, String text, Point p,
			Bitmap bitmap_SelectedPoint, Rect rect_SelectedPoint,
			Bitmap bitmap_SelectedBoard, Rect rect_SelectedBoard,
			double selectPointWRadius, double selectPointHRadius) {
		float c = getFrontWeight(text);
		double pointTxtHight = frontHeight * showTextAboveBottom;
		double boardWidth = (c + 12) / 2f;
		Rect dstRect = new Rect();
		dstRect.set((int) (p.x - selectPointWRadius),
				(int) (p.y - selectPointHRadius),
				(int) (p.x + selectPointWRadius),
				(int) (p.y + selectPointHRadius));
		canvas.drawBitmap(bitmap_SelectedPoint, rect_SelectedPoint, dstRect,
				mPaint);

		double boardGap = 5;
		dstRect.set((int) (p.x - boardWidth), (int) (p.y - frontHeight * 2
				- selectPointHRadius - boardGap),
				(int) (p.x + boardWidth),
				(int) (p.y - selectPointHRadius + 4.0));
		canvas.drawBitmap(bitmap_SelectedBoard, rect_SelectedBoard, dstRect,
				mPaint);
		canvas.drawText(text, p.x - c / 2, (float) (p.y - pointTxtHight),
				mPaint);
	}

	/**
	 * Labels every point with its value plus the unit. Only the point at the hour index gets the
	 * enlarged bitmap and board, and its text is lifted to showTextAboveBottom text heights (1.6
	 * by default) instead of the usual 1.2, so it sits inside the board.
	 */
	private void drawTextAndBg(Canvas canvas, List<Point> list,
			MaxMinListView source, int color) {
		mPaint.setColor(color);
		mPaint.setAlpha(0xff);
		Rect dstRect = new Rect();
		for (int i = 0; i < list.size(); i++) {
			Point p = list.get(i);
			String count = source.get(i) + endStr;
			float c = getFrontWeight(count);
			double pointTxtHight = frontHeight * 1.2;
			double boardWidth = (c + 12) / 2f;
			double boardGap = 5;
			double diff;
			if (i == hour) {

				dstRect.set((int) (p.x - selectPointWRadius),
						(int) (p.y - selectPointHRadius),
						(int) (p.x + selectPointWRadius),
						(int) (p.y + selectPointHRadius));
				canvas.drawBitmap(bitmap_SelectedPoint, rect_SelectedPoint,
						dstRect, mPaint);

				dstRect.set((int) (p.x - boardWidth), (int) (p.y - frontHeight
						* 2 - selectPointHRadius - boardGap), (int) (p.x
						+ boardWidth), (int) (p.y - selectPointHRadius 
						+ 4.0));
				canvas.drawBitmap(bitmap_SelectedBoard, rect_SelectedBoard,
						dstRect, mPaint);
				diff = frontHeight * showTextAboveBottom;
			} else {
				diff = pointTxtHight;
			}
			canvas.drawText(count, p.x - c / 2f, (float) (p.y - diff), mPaint);
		}

	}

	/**
	 * The destination rectangle always uses the primary series' half sizes, so multi-series
	 * bitmaps are scaled to the primary point size. An empty list draws nothing.
	 */
	private void drawPoint(Canvas canvas, List<Point> list,
			Bitmap bitmap_point, Rect rect_point) {
		Rect dstRect = new Rect();
		for (int i = 0; i < list.size(); i++) {

			Point p = list.get(i);
			dstRect.set((int) (p.x - pointWRadius), (int) (p.y - pointHRadius),
					(int) (p.x + pointWRadius), (int) (p.y + pointHRadius));
			canvas.drawBitmap(bitmap_point, rect_point, dstRect, mPaint);
		}
	}

	/**
	 * Draws a vertical line from the baseline up to the first point, then segments between
	 * neighbouring points, then a drop back to the baseline from the last point. A single-point
	 * list gets only the first vertical. The stroke width set in drawLineScope stays on the shared
	 * Paint.
	 */
	private void drawLine(Canvas canvas, List<Point> list, int color) {

		mPaint.setAlpha(0xff);
		mPaint.setColor(color);
		// Needs a non-empty list; the callers in onDraw check this first.
		Point start = list.get(0);
		canvas.drawLine(start.x, (float) (height * 0.9), start.x, start.y,
				mPaint);
		Point end = null;
		for (int i = 1; i < list.size(); i++) {
			end = list.get(i);
			canvas.drawLine(start.x, start.y, end.x, end.y, mPaint);
			start = end;
		}
		if (end != null) {
			canvas.drawLine(end.x, end.y, end.x, (float) (height * 0.9), mPaint);
		}
	}

	/**
	 * Builds the area under the series: up from the baseline under the first point, through every
	 * point, down to the baseline under the last point, then along the baseline to x 0. It is
	 * filled at alpha 0x32 so grid and other series show through.
	 */
	private void drawLineScope(Canvas canvas, List<Point> list, int color) {
		Path path = new Path();
		mPaint.setColor(color);
		mPaint.setStrokeWidth(3f);
		// setColor also replaces the alpha, so the alpha must be set after the colour for the
		// translucency to take effect.
		mPaint.setAlpha(0x32);

		Point start = list.get(0);
		path.moveTo(start.x, (float) (height * 0.9));
		path.lineTo(start.x, start.y);
		for (int i = 1; i < list.size(); i++) {
			Point end = list.get(i);
			path.lineTo(end.x, end.y);
		}
		path.lineTo(list.get(list.size() - 1).x, (float) (height * 0.9));
		path.lineTo(0, (float) (height * 0.9));
		canvas.drawPath(path, mPaint);
		path.close();
	}

	/**
	 * Paints the white left margin, then 25 alternating grey and white columns starting at the
	 * margin, each with an hour label centred on its left edge in the bottom band. Whatever width
	 * remains after the last column is filled grey.
	 */
	private void drawBackground(Canvas canvas) {
		mPaint.setColor(Color.WHITE);
		canvas.drawRect(0, 0, BOUNDWEIGHT, (float) (height * 0.9), mPaint);
		int start = BOUNDWEIGHT;
		for (int i = 0; i <= 24; i++) {
			if (i >= 0 && i < 10) {
				mPaint.setColor(Color.WHITE);
				// Centres the text height in the bottom 10% band. For example, height 400 and text
				// height 20 give a margin of (40 - 20) / 2 = 10, so the baseline sits at y 390.
				double margin = (height * 0.1 - frontHeight) / 2.0;
				canvas.drawText(i + ":00", start - smallTextWidths / 2f,
						(float) (height - margin), mPaint);
			} else if (i >= 10 && i <= 24) {
				mPaint.setColor(Color.WHITE);
				double margin = (height * 0.1 - frontHeight) / 2.0;
				canvas.drawText(i + ":00", start - bigTextWidths / 2f,
						(float) (height - margin), mPaint);
			}
			if (i % 2 == 0) {
				mPaint.setColor(Color.rgb(230, 230, 230));
			} else {
				mPaint.setColor(Color.WHITE);
			}
			canvas.drawRect(start, 0, start + itemWeight,
					(float) (height * 0.9), mPaint);
			start += itemWeight;
		}
		mPaint.setColor(Color.rgb(230, 230, 230));
		canvas.drawRect(start, 0, weight, (float) (height * 0.9), mPaint);
	}

	/**
	 * Maps values to points. The scale spans the min and max across both series in multi style, so
	 * the two lines share one axis. Normally the range fills 55% of the height starting 15% from
	 * the top. For example, height 400, min 0 and max 100 give a scale of 2.2, so 100 maps to y 60
	 * and 0 maps to y 280.
	 */
	public void notifyDataChanged() {
		if (sourceData != null) {
			int max = Integer.MIN_VALUE;
			int min = Integer.MAX_VALUE;
			if (!style_isSingle) {
				if (multi_SourceData != null) {
					max = multi_SourceData.getMax();
					min = multi_SourceData.getMin();
				}
			}
			pointList.clear();
			max = max > sourceData.getMax() ? max : sourceData.getMax();
			min = min < sourceData.getMin() ? min : sourceData.getMin();
			double realHeight = height * 0.55;
			// When the marker line value equals the minimum, the range fills 75% instead, so the
			// minimum lands exactly on the 0.9 baseline: 0.15 + 0.75.
			if (zeroLineNum != Integer.MIN_VALUE) {
				if (zeroLineNum == min) {
					realHeight = height * 0.75;
				}
			}
			double Yproportion;
			double marginTop = height * 0.15;
			if (max == min && zeroLineNum != Integer.MIN_VALUE
					&& zeroLineNum == min) {
				Yproportion = 0;
				marginTop = height * 0.9;
			} else if (max == min) {
				Yproportion = 0;
				int half = sourceData.getMidLineLimit();
				int big = sourceData.getHighLimeLimit();
				if (max < half) {
					marginTop = height * 0.65;
				} else if (max < big) {
					marginTop = height * 0.45;
				} else {
					marginTop = height * 0.15;
				}
			} else {
				Yproportion = realHeight / (max - min);
			}
			pointRects.clear();
			for (int i = 0; i < sourceData.size(); i++) {
				// Each value is unboxed in the arithmetic below, so every entry must be non-null
				// here.
				Integer integer = sourceData.get(i);
				Point point = new Point(BOUNDWEIGHT + i * itemWeight,
						(int) (marginTop + (max - integer) * Yproportion));
				pointList.add(point);
				Rect rect = new Rect((int) (point.x - pointWRadius),
						(int) (point.y - pointHRadius),
						(int) (point.x + pointWRadius),
						(int) (point.y + pointHRadius));
				pointRects.add(rect);
				if( i == hour) {
					// The grandparent must be a HorizontalScrollView, because the cast runs
					// whenever this index is reached. When the point lies past half the screen
					// width, the scroll view scrolls to centre it. For example, width 720 and x
					// 645 scroll to 285.
					HorizontalScrollView scroll = (HorizontalScrollView) getParent().getParent();
					if (widthPixels > 0) {
						if(pointList.get(i).x > widthPixels /2 ){
							scroll.scrollTo(pointList.get(i).x-widthPixels/2, 0);
						}
					}
				}
			}

			if (!style_isSingle) {
				if (multi_SourceData != null) {
					multi_PointRects.clear();
					multi_PointList.clear();
					for (int i = 0; i < multi_SourceData.size(); i++) {
						Integer integer = multi_SourceData.get(i);
						// Uses the same max, marginTop and scale as the primary series, and the
						// same column x positions, so indexes line up across the two series.
						Point point = new Point(BOUNDWEIGHT + i * itemWeight,
								(int) (marginTop + (max - integer)
										* Yproportion));
						multi_PointList.add(point);
						Rect rect = new Rect((int) (point.x - multi_pointWRadius),
								(int) (point.y - multi_pointHRadius),
								(int) (point.x + multi_pointWRadius),
								(int) (point.y + multi_pointHRadius));
						multi_PointRects.add(rect);
					}
				}
			}
		}
		// Runs even when there is no source data, so the view still redraws.
		invalidate();
	}

	public MaxMinListView getSourceData() {
		return sourceData;
	}

	public void setSourceData(MaxMinListView sourceData) {
		this.sourceData = sourceData;
	}

	public MaxMinListView getMulti_SourceData() {
		return multi_SourceData;
	}

	public void setMulti_SourceData(MaxMinListView multi_SourceData) {
		this.multi_SourceData = multi_SourceData;
	}

	public void setEndStr(String endStr) {
		this.endStr = endStr;
	}

	public void setWidthPixels(int widthPixels) {
		this.widthPixels = widthPixels;
	}

	/**
	 * Integer.MIN_VALUE means no marker line. Any other value only affects layout when it equals
	 * the data minimum.
	 */
	public void setZeroLineNum(int zeroLineNum) {
		this.zeroLineNum = zeroLineNum;
	}
	 
}

/*
 * Draws up to three labelled boxes above the vertical centre and up to three count boxes below it,
 * with an icon at the left edge. setLabels and setCounts only store arrays. buildRects turns them
 * into boxes and rotation angles on every measure and size change, and onDraw paints each box with
 * its colour, random frame height and pointer icon. All per-item arrays are indexed in step, so
 * item i of labels or counts uses entry i of the matching rect, angle, padding and colour arrays.
 */
package com.norsabex.android.msky.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.norsabex.android.msky.app.R;

import java.util.Random;

public class PlateView extends View {
	/**
	 * Only arrays of length 1, 2 or 3 get boxes in buildRects.
	 */
	private String[] labels;
	/**
	 * first is the text shown in the box. second is shown as a number followed by "次".
	 */
	private Pair<String, Integer>[] counts;

	/**
	 * Index-aligned with labels. An angle is in degrees and is applied around the box centre.
	 */
	private Rect[] labelRects;
	private int[] labelAngles;

	private Rect[] countRects;
	private int[] countAngles;

	// 设置标签的占位框的边距
	private static int horizontalPadding = 30;
	/**
	 * Static, so the constructor's attribute values overwrite these for every PlateView instance,
	 * and the last one constructed wins.
	 */
	private static int verticalPadding = 20;

	// 设置占位框的随机填充高度
	private int[] labelPadding;
	/**
	 * Extra frame height per item: above the box for labels, below it for counts. Chosen once per
	 * view.
	 */
	private int[] countPadding;

	// 设置每条标签的颜色
	private int[] labelColors = { 0xFF5A5A5A, 0xFFBFB39B, 0xFFB8CA42 };
	/**
	 * Three entries each, one per item index. A count's colour is used for both its frame and its
	 * number.
	 */
	private int[] countColors = { 0xFFB4CB45, 0xFFF5B941, 0xFF7D99A7 };

	/**
	 * Horizontal pixel shifts applied only in the three-item layouts, moving the first box left
	 * and the third box right.
	 */
	private float leftOffset, rightOffset;
	private float labelTextSize, countTextSize;
	/**
	 * Added to the vertical centre to place the anchor point of the boxes.
	 */
	private float labelYOffset, countYOffset;

	// 人物图标 和 标签指针小图标
	private Bitmap leftIcon;
	private Bitmap pointerIcon;

	// 文本和占位框笔
	private Paint boxPaint;
	private TextPaint labelPaint;
	private TextPaint countPaint;

	public PlateView(final Context context, AttributeSet attrs) {
		super(context, attrs);

		// 默认属性配置
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Norsabex);
		leftOffset = a.getDimension(R.styleable.Norsabex_leftOffset, 0.0f);
		rightOffset = a.getDimension(R.styleable.Norsabex_rightOffset, 0.0f);
		labelTextSize = a.getDimension(R.styleable.Norsabex_labelTextSize, 20.0f);
		countTextSize = a.getDimension(R.styleable.Norsabex_countTextSize, 16.0f);
		// The attribute default of 0 replaces the static initial values of 20 and 30 when the
		// attribute is absent.
		verticalPadding = (int)a.getDimension(R.styleable.Norsabex_verticalPadding, 0.0f);
		horizontalPadding = (int)a.getDimension(R.styleable.Norsabex_horizontalPadding, 0.0f);
		labelYOffset = a.getDimension(R.styleable.Norsabex_labelYOffset, 0.0f);
		countYOffset = a.getDimension(R.styleable.Norsabex_countYOffset, 0.0f);
		a.recycle();

		// 图片配置
		leftIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.plate_mycf_img_situation);
		pointerIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.plate_mycf_img_point);

		// 画笔配置
		boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Overwritten on every draw by drawLabel and drawCount, which switch between the frame
		// colour and white.
		boxPaint.setColor(0xff0000ff);
		boxPaint.setAntiAlias(true);

		labelPaint = new TextPaint();
		labelPaint.setAntiAlias(true);
		labelPaint.setColor(0xFF5A5A5A);
		labelPaint.setTextSize(labelTextSize);

		countPaint = new TextPaint();
		countPaint.setAntiAlias(true);
		countPaint.setTextSize(countTextSize);

		// 设定半随机高度
		Random r = new Random();
		labelPadding = new int[3];
		// nextInt(10) + 15 gives 15 to 24 inclusive for each of the three items.
		labelPadding[0] = r.nextInt(10) + 15;
		labelPadding[1] = r.nextInt(10) + 15;
		labelPadding[2] = r.nextInt(10) + 15;

		countPadding = new int[3];
		countPadding[0] = r.nextInt(10) + 15;
		countPadding[1] = r.nextInt(10) + 15;
		countPadding[2] = r.nextInt(10) + 15;
	}

	/**
	 * Box centred on x whose bottom sits above y, leaving room for the pointer icon. Example: text
	 * width 100, horizontalPadding 30 and x 240 give left 240 - 30 - 50 = 160 and right 320. Its
	 * height is text height plus two vertical paddings.
	 */
	private Rect labelRect(int x, int y, String label) {
		float tl = labelPaint.measureText(label);
		// The absolute sum of the font metrics' bottom and top is used as the text height in both
		// box builders and drawCount.
		float th = Math.abs(labelPaint.getFontMetrics().bottom + labelPaint.getFontMetrics().top);
		y = y - pointerIcon.getHeight() + 10;

		return new Rect((int)(x - horizontalPadding - tl / 2), (int)(y - 2 - th - verticalPadding * 2 - 10), (int)(x
		    + horizontalPadding + tl / 2), y - 2 - 10);
	}

	/**
	 * Box below y whose width fits the wider of label and count text. Its height stacks the label
	 * height, two vertical paddings, a second text height and 10 px.
	 */
	private Rect countRect(int x, int y, String label, String count) {
		float tl = labelPaint.measureText(label);
		float cl = countPaint.measureText(count);
		float th = Math.abs(labelPaint.getFontMetrics().bottom + labelPaint.getFontMetrics().top);
		float ch = Math.abs(labelPaint.getFontMetrics().bottom + labelPaint.getFontMetrics().top);
		// Moves the anchor below the pointer icon, mirroring the upward shift in labelRect.
		y += pointerIcon.getHeight() - 10 + 2;

		tl = tl > cl ? tl : cl;
		return new Rect((int)(x - horizontalPadding - tl / 2), y + 10, (int)(x + horizontalPadding + tl / 2),
		    (int)(th + (y + 10 + verticalPadding * 2) + ch + 10));
	}

	/**
	 * Paints a coloured frame 5 px wider on each side, extended up by padding and down by 10. A
	 * white box goes over it, the label is placed horizontalPadding in from the left and
	 * verticalPadding above the bottom, and the pointer icon sits 2 px below the box.
	 */
	private void drawLabel(Canvas canvas, Rect rect, int padding, String label, int color) {
		Rect r = new Rect(rect.left - 5, rect.top - padding, rect.right + 5, rect.bottom + 10);
		boxPaint.setColor(color);
		canvas.drawRect(r, boxPaint);

		boxPaint.setColor(0xFFFFFFFF);
		canvas.drawRect(rect, boxPaint);

		canvas.drawText(label, rect.left + horizontalPadding, rect.bottom - verticalPadding, labelPaint);
		canvas.drawBitmap(pointerIcon, r.centerX() - pointerIcon.getWidth() / 2, rect.bottom + 2, null);
	}

	/**
	 * Same frame-then-white scheme as drawLabel, but the frame extends 10 up and padding down. The
	 * label is centred near the top, the count is centred near the bottom, and the pointer icon is
	 * drawn above the box.
	 */
	private void drawCount(Canvas canvas, Rect rect, int padding, String label, String count, int color) {
		float tl = labelPaint.measureText(label);
		float cl = countPaint.measureText(count);
		float th = Math.abs(labelPaint.getFontMetrics().bottom + labelPaint.getFontMetrics().top);

		Rect r = new Rect(rect.left - 5, rect.top - 10, rect.right + 5, rect.bottom + padding);
		boxPaint.setColor(color);
		canvas.drawRect(r, boxPaint);

		boxPaint.setColor(0xFFFFFFFF);
		canvas.drawRect(rect, boxPaint);

		canvas.drawText(label, rect.centerX() - tl / 2, rect.top + verticalPadding + th, labelPaint);

		// Set per box, so each number takes the colour of its frame.
		countPaint.setColor(color);
		canvas.drawText(count, (int)(rect.centerX() - cl / 2), rect.bottom - verticalPadding, countPaint);
		canvas.drawBitmap(pointerIcon, rect.centerX() - pointerIcon.getWidth() / 2,
		    rect.top - pointerIcon.getHeight() - 2, null);
	}

	/**
	 * Only stores the reference. Boxes are rebuilt on the next measure or size change.
	 */
	public final void setCounts(Pair<String, Integer>[] counts) {
		this.counts = counts;
	}

	public final void setLabels(String[] labels) {
		this.labels = labels;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (labelRects != null) {
			// Icon vertically centred at x 0, drawn only once label boxes exist.
			canvas.drawBitmap(leftIcon, 0, getHeight() / 2 - leftIcon.getHeight() / 2, null);

			for (int index = 0; index < labelRects.length; index++) {
				// save and restore keep one box's rotation from carrying into the boxes drawn
				// after it.
				if (labelAngles[index] != 0) {
					canvas.save();

					Rect r = labelRects[index];
					canvas.rotate(labelAngles[index], r.centerX(), r.centerY());
					drawLabel(canvas, r, labelPadding[index], labels[index], labelColors[index]);

					canvas.restore();
				} else
					drawLabel(canvas, labelRects[index], labelPadding[index], labels[index], labelColors[index]);
			}
		}

		if (countRects != null) {
			for (int index = 0; index < countRects.length; index++) {
				if (countAngles[index] != 0) {
					canvas.save();

					Rect r = countRects[index];
					canvas.rotate(countAngles[index], r.centerX(), r.centerY());
					// The count text is built the same way as in buildRects, so the drawn width
					// matches the measured box.
					drawCount(canvas, r, countPadding[index], counts[index].first, String.valueOf(counts[index].second)
					    + "次", countColors[index]);

					canvas.restore();
				} else
					drawCount(canvas, countRects[index], countPadding[index], counts[index].first,
					    String.valueOf(counts[index].second) + "次", countColors[index]);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Rebuilds with the new width and height, which is the first time they are non-zero.
		buildRects();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		buildRects();
	}

	/**
	 * Positions come from getWidth() and getHeight(), which hold the size from the last layout
	 * rather than the measured size. Both are 0 before the first layout, so onSizeChanged builds
	 * the boxes again with the new size.
	 */
	private void buildRects() {
		// 标签占位框
		if (labels != null) {
			// Recreated at the labels' length. Entries are filled only for lengths 1 to 3.
			labelRects = new Rect[labels.length];
			labelAngles = new int[labels.length];

			if (labels.length == 1) {
				// Example: width 480 puts the single box centre at x 240.
				Rect r = labelRect(getWidth() / 2, (int)(getHeight() / 2 + labelYOffset), labels[0]);
				labelRects[0] = r;
				labelAngles[0] = 0;
			} else if (labels.length == 2) {
				// Two boxes at one third and two thirds of the width (160 and 320 for width 480).
				// The first is tilted 10 degrees.
				Rect r = labelRect(getWidth() / 3, (int)(getHeight() / 2 + labelYOffset), labels[0]);
				labelRects[0] = r;
				labelAngles[0] = 10;

				r = labelRect(getWidth() / 3 * 2, (int)(getHeight() / 2 + labelYOffset), labels[1]);
				labelRects[1] = r;
				labelAngles[1] = 0;
			} else if (labels.length == 3) {
				// Three boxes at the quarter points, shifted by the offsets. Only the first uses
				// half of labelYOffset. The outer boxes tilt +10 and -10 degrees.
				Rect r = labelRect((int)(getWidth() / 4 - leftOffset), (int)(getHeight() / 2 + labelYOffset / 2),
				    labels[0]);
				labelRects[0] = r;
				labelAngles[0] = 10;

				r = labelRect(getWidth() / 2, (int)(getHeight() / 2 + labelYOffset), labels[1]);
				labelRects[1] = r;
				labelAngles[1] = 0;

				r = labelRect((int)(getWidth() / 4 * 3 + rightOffset), (int)(getHeight() / 2 + labelYOffset), labels[2]);
				labelRects[2] = r;
				labelAngles[2] = -10;
			}
		}

		// 次数占位框
		if (counts != null) {
			countRects = new Rect[counts.length];
			countAngles = new int[counts.length];

			// Count boxes use the same fractions as the labels, plus fixed pixel nudges for two or
			// three items.
			if (counts.length == 1) {
				Rect r = countRect(getWidth() / 2, (int)(getHeight() / 2 + countYOffset), counts[0].first,
				    String.valueOf(counts[0].second) + "次");
				countRects[0] = r;
				countAngles[0] = 0;
			} else if (counts.length == 2) {
				Rect r = countRect(getWidth() / 3 - 23, (int)(getHeight() / 2 + countYOffset), counts[0].first,
				    String.valueOf(counts[0].second) + "次");
				countRects[0] = r;
				countAngles[0] = 0;

				r = countRect(getWidth() / 3 * 2 + 30, (int)(getHeight() / 2 + countYOffset), counts[1].first,
				    String.valueOf(counts[1].second) + "次");
				countRects[1] = r;
				countAngles[1] = 0;
			} else if (counts.length == 3) {
				// The first count box subtracts half of countYOffset, unlike the others, and is
				// the only count box tilted (10 degrees).
				Rect r = countRect((int)(getWidth() / 4 - 30 - leftOffset), (int)(getHeight() / 2 - countYOffset / 2),
				    counts[0].first, String.valueOf(counts[0].second) + "次");
				countRects[0] = r;
				countAngles[0] = 10;

				r = countRect(getWidth() / 2 - 22, (int)(getHeight() / 2 + countYOffset), counts[1].first,
				    String.valueOf(counts[1].second) + "次");
				countRects[1] = r;
				countAngles[1] = 0;

				r = countRect((int)(getWidth() / 4 * 3 + 35 + rightOffset), (int)(getHeight() / 2 + countYOffset),
				    counts[2].first, String.valueOf(counts[2].second) + "次");
				countRects[2] = r;
				countAngles[2] = 0;
			}
		}
	}
}

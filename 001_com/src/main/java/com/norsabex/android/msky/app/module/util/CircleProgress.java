/*
 * Draws a ring or filled-disc progress indicator with four layers: a grey background circle, a
 * translucent sub-progress arc, a main-progress arc sweeping clockwise from the top, and an arrow
 * bitmap rotated and placed at the main progress point on the rim. An optional icon is drawn
 * inside. XML attributes set the maximum, fill style, stroke width, colour and padding, and these
 * are pushed into the shared ProgressPaints holder. onSizeChanged then fits its oval to the view
 * using those values. setMainProgress clamps the value and redraws, and onDraw turns progress into
 * arc angles and, through pointOnCircle, into a rim point.
 */
package com.norsabex.android.msky.app.module.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.util.BitmapUtils;
import com.norsabex.android.msky.util.CommonUtil;

/**
 * 自定义圆环形的进度条
 * 
 */
public class CircleProgress extends View {
	/**
	 * Colour used when the colour attribute is absent.
	 */
	private static final int DEFAULT_COLOR = Color.parseColor("#4b3193");
	private int strokeWidth;

	private int iconHeight;
	private int iconWidth;
	private ProgressPaints paints;

	private int maxProgress;
	private int mainProgress;
	private int subProgress;

	/**圆形内是否是实心*/
	private boolean filled;
	/**
	 * Reused on every draw; setRotate replaces any earlier rotation.
	 */
	private Matrix rotateMatrix = new Matrix();
	private Drawable backgroundDrawable;

	private Context context;

	public CircleProgress(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
		// Attributes are read by index 0–4 in the styleable's order, with defaults of max 100,
		// filled, stroke 10, DEFAULT_COLOR and padding 0. init() runs first, so paints exists to
		// receive them.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
		maxProgress = array.getInteger(0, 100);
		filled = array.getBoolean(1, true);
		strokeWidth = array.getInt(2, 10);
		// The stroke width is copied into ProgressPaints and all three paints, because those were
		// built in init() with width 0.
		paints.strokeWidth = strokeWidth;
		paints.mainPaint.setStrokeWidth(strokeWidth);
		paints.subPaint.setStrokeWidth(strokeWidth);
		paints.backPaint.setStrokeWidth(strokeWidth);
		paints.setFill(filled);

		int color = array.getColor(3, DEFAULT_COLOR);
		Log.i("", "paintColor = " + Integer.toHexString(color));
		paints.setColor(color);

		paints.padding = array.getInt(4, 0);
		
			// The TypedArray is recycled once all five values have been read.
			array.recycle();
	}

	private void init() {
		paints = new ProgressPaints();
		maxProgress = 100;
		mainProgress = 0;
		subProgress = 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures a square: both sides start from the width spec's size, or from the background's
		// minimum width when a background is set. Each side is then resolved against its own spec,
		// and the cached background is later read by onDraw.
		int dx = MeasureSpec.getSize(widthMeasureSpec);
		backgroundDrawable = getBackground();
		if (backgroundDrawable != null) {
			dx = backgroundDrawable.getMinimumWidth();
		}
		setMeasuredDimension(resolveSize(dx, widthMeasureSpec), resolveSize(dx, heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// The oval is recomputed on every size change from the current padding and stroke width.
		paints.setBounds(w, h);
	}
	
	private int screenWidth;
	private int screenHeight;
	private float scale;

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The grey full circle is drawn only when the view has no background drawable.
		if (backgroundDrawable == null) {
			canvas.drawArc(paints.oval, 0, 360, paints.fill, paints.backPaint);
		}

		// Rim point for the arrow, using half the oval's height as the radius.
		float[] pt = pointOnCircle(paints.oval.centerX(), paints.oval.centerY(), paints.oval.height() / 2, mainProgress);

		Bitmap bm = null, icon = null;

		if (bm == null) {
			// The arrow bitmap is decoded on every draw.
			bm = BitmapFactory.decodeResource(getResources(), R.drawable.yuanjiantou);
		}
		// 绘制中心图标

		if (iconName != null && !"".equals(iconName)) {
			if (icon == null) {
				final int iconId = CommonUtil.getIconResId(iconName);
				icon = BitmapUtils.getBitmap(context, iconId);
			}

			// Picks fixed offsets and a scale type for particular screenWidth/screenHeight pairs;
			// unmatched pairs in this branch use offsets 36, 50 and type 0. The other branch uses
			// iconWidth and iconHeight with type 1.
			if ((screenWidth > 1280 && screenWidth <= 960) || screenHeight != 720) {
				if (screenWidth == 1184 && screenHeight == 768) {
					drawIcon(canvas, icon, 56f, 76f, null, 5);
				} else if (screenWidth == 960 && screenHeight == 540) {
					drawIcon(canvas, icon, 40f, 56f, null, 2);
				} else if (screenWidth == 1280 && screenHeight == 800) {
					drawIcon(canvas, icon, 52f, 76f, null, 3);
				} else if (screenWidth == 480 && screenHeight == 320) {
					drawIcon(canvas, icon, 29f, 40f, null, 4);
				} else if (screenWidth == 1920 && screenHeight == 1080) {
					drawIcon(canvas, icon, 45f, 70f, null, 6);
				} else if (screenWidth == 888 && screenHeight == 540) {
					drawIcon(canvas, icon, 55f, 70f, null, 7);
				} else if (screenWidth == 1800 && screenHeight == 1080) {
					drawIcon(canvas, icon, 63f, 95f, null, 8);
				} else if (screenWidth == 1776 && screenHeight == 1080) {
					drawIcon(canvas, icon, 45f, 75f, null, 9);
				} else if (screenWidth == 2392 && screenHeight == 1440) {
					drawIcon(canvas, icon, 91f, 126f, null, 10);
				} else if (screenWidth == 1794 && screenHeight == 1080) {
					drawIcon(canvas, icon, 45f, 75f, null, 11);
				} else {
					drawIcon(canvas, icon, 36f, 50f, null, 0);
				}
			} else {
				drawIcon(canvas, icon, iconWidth, iconHeight, null, 1);
			}

		}

		// 计算主进度跟副进度
		float mainAngle = 360f * ((float) mainProgress / maxProgress);
		// Angles are proportional to maxProgress: main 25 of 100 gives 90°, and sub 50 of 200 also
		// gives 90°.
		float subAngle = 360f * ((float) subProgress / maxProgress);

		// 绘制圆环
		canvas.drawArc(paints.oval, paints.startAngle, subAngle, paints.fill, paints.subPaint);
		// Both arcs start at startAngle −90 (the top) and sweep clockwise; the sub arc is drawn
		// first, so the main arc covers it where they overlap. When paints.fill is true they are
		// drawn as wedges through the centre.
		canvas.drawArc(paints.oval, paints.startAngle, mainAngle, paints.fill, paints.mainPaint);

		// 绘制旋转的圆形图标
		rotateMatrix.setRotate(mainProgress * 360 / 100f, bm.getWidth() / 2, bm.getHeight() / 2);
		Bitmap rotateBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), rotateMatrix, true);
		canvas.drawBitmap(rotateBitmap, pt[0] - rotateBitmap.getWidth() / 2, pt[1] - rotateBitmap.getHeight() / 2, null);

		// The rotated copy and the icon are created anew on each draw and are recycled once drawn.
		if (rotateBitmap != null)
			rotateBitmap.recycle();
		if (icon != null)
			icon.recycle();
	}

	private String iconName;

	/**
	 * Scales the icon by the factor for the given type via scaleIcon2 and draws it with its
	 * top-left corner at (x, y); a null icon draws nothing.
	 */
	private void drawIcon(Canvas canvas, Bitmap icon, float x, float y, Paint paint,int type) {
		if (icon != null) {

			Bitmap scaleBit = scaleIcon2(icon,type);
			if (canvas != null && scaleBit != null)
				canvas.drawBitmap(scaleBit, x, y, paint);
		}
	}

	public synchronized int getMainProgress() {
		return mainProgress;
	}

	/**
	 * Clamps the value to [0, maxProgress] before redrawing: with the default maximum, −5 becomes
	 * 0 and 150 becomes 100.
	 */
	public synchronized void setMainProgress(int progress) {
		mainProgress = progress;
		if (mainProgress < 0) {
			mainProgress = 0;
		}
		if (mainProgress > maxProgress) {
			mainProgress = maxProgress;
		}

		invalidate();
	}

	public synchronized int getSubProgress() {
		return subProgress;
	}

	/**
	 * Holds the drawing state shared by onDraw: oval bounds, fill flag, padding, stroke width and
	 * the three paints, configured by the outer constructor and onSizeChanged.
	 */
	class ProgressPaints {
		public RectF oval = new RectF();
		public boolean fill = true;
		public int padding = 0;
		public int strokeWidth = 0;
		public int color = DEFAULT_COLOR;
		public int startAngle = -90;
		public Paint mainPaint;
		public Paint subPaint;
		public Paint backPaint;

		public ProgressPaints() {
			int top = 0;
			int bottom = 250;
			int x = 66;

			// A vertical gradient from y 0 to 250 at x 66, repeating beyond that range, shared by
			// the main and sub paints.
			Shader shader = new LinearGradient(x, top, x, bottom, new int[] { -2008338029, -11849325 }, null,
					Shader.TileMode.REPEAT);
			/**
			 * 对进度条的画笔的相关设置
			 */
			mainPaint = new Paint();
			mainPaint.setAntiAlias(true);
			mainPaint.setStyle(Style.FILL);
			mainPaint.setStrokeWidth(strokeWidth);
			mainPaint.setShader(shader);
			subPaint = new Paint();
			subPaint.setAntiAlias(true);
			subPaint.setStyle(Style.FILL);
			subPaint.setStrokeWidth(strokeWidth);
			subPaint.setShader(shader);
			backPaint = new Paint();
			backPaint.setAntiAlias(true);
			backPaint.setStyle(Style.FILL);
			backPaint.setStrokeWidth(strokeWidth);
			backPaint.setColor(Color.parseColor("#d0d0d0"));
		}

		public void setColor(int color) {
			mainPaint.setColor(color);
			// Keeps the RGB of the colour and forces alpha to 0x66: for example, 0xFF4B3193
			// becomes 0x664B3193.
			int subColor = (color & 0x00ffffff) | 0x66000000;
			subPaint.setColor(subColor);
		}

		/**
		 * true draws solid wedges and a solid background disc; false draws only stroked outlines,
		 * giving a ring.
		 */
		public void setFill(boolean fill) {
			this.fill = fill;
			if (fill) {
				mainPaint.setStyle(Style.FILL);
				subPaint.setStyle(Style.FILL);
				backPaint.setStyle(Style.FILL);
			} else {
				mainPaint.setStyle(Style.STROKE);
				subPaint.setStyle(Style.STROKE);
				backPaint.setStyle(Style.STROKE);
			}
		}

		public void setBounds(int width, int height) {
			// Insets by half the stroke so that a stroke centred on the oval edge stays inside the
			// view. Example: a 200×200 view with stroke 10 and no padding gives an oval from (5,
			// 5) to (195, 195). A nonzero padding attribute replaces the view's own padding on all
			// four sides.
			if (padding != 0) {
				oval.set(padding + strokeWidth / 2, padding + strokeWidth / 2, width - strokeWidth / 2 - padding, height - strokeWidth / 2 - padding);
			} else {
				int paddingLeft = getPaddingLeft();
				int paddingRight = getPaddingRight();
				int paddingTop = getPaddingTop();
				int paddingBottom = getPaddingBottom();
				oval.set(paddingLeft + strokeWidth / 2, paddingTop + strokeWidth / 2, width - paddingRight - strokeWidth / 2, height - paddingBottom - strokeWidth / 2);
			}
		}
	}

	/**
	 * Returns a new bitmap scaled by a fixed factor for types 0 and 2–11; type 1 and any other
	 * value use 0.74 × scale − 0.2 for both axes.
	 */
	private Bitmap scaleIcon2(Bitmap bm,int screenSize) {
        
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = 1.0f;
		float scaleHeight = 1.0f;
		
		float iW = (width*1.0f);
		float vW = (getWidth()*1.0f);


		if (screenSize == 0){
			scaleWidth = 0.8f;
			scaleHeight = 0.8f;
		} else if (screenSize == 2){
			scaleWidth = 0.9f;
			scaleHeight = 0.9f;
		} else if (screenSize == 3) {
			scaleWidth = 1.5f;
			scaleHeight = 1.5f;
		} else if (screenSize == 4) {
			scaleWidth = 0.6f;
			scaleHeight = 0.6f;
		} else if (screenSize == 5) {
			scaleWidth = 1.2f;
			scaleHeight = 1.2f;
		} else if (screenSize == 6) {
			scaleWidth = 1.5f;
			scaleHeight = 1.5f;
		} else if (screenSize == 7) {
			scaleWidth = 0.6f;
			scaleHeight = 0.6f;
		} else if (screenSize == 8) {
			scaleWidth = 1.8f;
			scaleHeight = 1.8f;
		} else if (screenSize == 9) {
			scaleWidth = 1.5f;
			scaleHeight = 1.5f;
		} else if (screenSize == 10) {
			scaleWidth = 2.2f;
			scaleHeight = 2.2f;
		} else if (screenSize == 11) {
			scaleWidth = 1.5f;
			scaleHeight = 1.5f;
		}else{
			scaleHeight = 0.74f*scale-0.2f;
			scaleWidth = scaleHeight;
		}
				
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
	}
	
	/**
	 * 计算圆环圆上某一点的位置坐标
	 * 
	 * @param cx
	 *            起点中心x
	 * @param cy
	 *            起点中心y
	 * @param r
	 *            圆环半径
	 * @param progress
	 *            当前进度
	 */
	private float[] pointOnCircle(float cx, float cy, float r, float progress) {
		// Reads progress on a 0–100 scale and maps it to an angle measured clockwise from the top;
		// y is subtracted because canvas y grows downward. Example: progress 0 gives (cx, cy − r),
		// the top, and progress 25 gives angle 0, so the point is (cx + r, cy), the rightmost
		// point.
		float[] tmpAy = new float[2];
		// y坐标是反的，所以这里使用减法
		tmpAy[0] = (float) (cx + r * Math.cos(Math.PI / 2.0 - Math.PI * 2 * (progress / 100.0f)));
		tmpAy[1] = (float) (cy - r * Math.sin(Math.PI / 2.0 - Math.PI * 2 * (progress / 100.0f)));
		return tmpAy;
	}
}

/*
 * Draws a circular progress indicator. It paints a background circle (when the view has no
 * background drawable), a translucent secondary arc and a primary arc inside the rectangle kept by
 * ProgressDrawer. It also draws a rotated marker bitmap placed on the circle at the progress
 * position, plus an optional named icon whose position and scale come from a screen-size table.
 * onMeasure asks for a height equal to the width, and onSizeChanged fits the arc rectangle inside
 * that space. setScreenParams should run before drawing so that the icon position and, in stroke
 * mode, the stroke width are set.
 */
package com.norsabex.android.msky.activity.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.norsabex.android.msky.util.CommonUtil;

public class CircleProgress extends View {
	/**
	 * Reused on every draw for the marker's rotation; drawIcon builds its own local Matrix.
	 */
	private Matrix  rotationMatrix = new Matrix();		
	/**
	 * 数值最大值
	 **/
	private int max;
	/**
	 * 设置数值
	 **/
	private int progress;
	
	/**
	 * 辅第二个数值
	 **/
	private int secondaryProgress;

	/**
	 * 是否拉满进度
	 **/
	private boolean filled;

	/**
	 * 画笔宽度
	 **/
	private int strokeWidth;

	/**
	 * 用于圆形绘制
	 **/
	private ProgressDrawer progressDrawer;

	/**
	 * Cached in onMeasure; when it is non-null, onDraw skips the background circle.
	 */
	private Drawable background;

	/** 画笔默认 颜色 **/
	final static int defaultPaintColor = Color.parseColor("#4b3193");
	
	private Context context;
	
	private String iconName;
	
	/**
	 * density and the screen fields stay zero until setScreenParams runs.
	 */
	private float density;
	private int dpi;
	/**
	 * Set only in stroke mode on 720-wide screens; onDraw uses them only for that case.
	 */
	private int iconX;
	private int iconY;
	private int screenWidth;
	private int screenHeight;
	
	public CircleProgress(Context context) {
		super(context);
		this.context = context;
		this.initDrawer();
	}

	/**
	 * 从 XML 属性读取最大值、填充方式、画笔宽度、颜色和偏移
	 */
	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.initDrawer();
		
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.CircleProgressBar);
		// Attributes are read by index in the order of the CircleProgressBar styleable; the
		// defaults are max 100, filled true, stroke width 10 and offset 0.
		max = array.getInteger(0, 100);
		filled = array.getBoolean(1, true);
		strokeWidth = array.getInt(2, 10);

		// FILL makes the arcs pie wedges (drawArc is given filled as useCenter), while STROKE
		// draws rings; all three paints are switched together so their shapes match.
		progressDrawer.filled = filled;
		if (filled) {
			progressDrawer.firstPaint.setStyle(Paint.Style.FILL);
			progressDrawer.secondPaint.setStyle(Paint.Style.FILL);
			progressDrawer.backgroundPaint.setStyle(Paint.Style.FILL);
		} else {
			progressDrawer.firstPaint.setStyle(Paint.Style.STROKE);
			progressDrawer.secondPaint.setStyle(Paint.Style.STROKE);
			progressDrawer.backgroundPaint.setStyle(Paint.Style.STROKE);
		}

		int paintColor = array.getColor(3,
					defaultPaintColor);
		
		Log.i("", "paintColor = " + Integer.toHexString(paintColor) );
		// The secondary paint keeps the same RGB but has its alpha replaced by 0x66, so 0xff4b3193
		// becomes 0x664b3193.
		progressDrawer.firstPaint.setColor(paintColor);
		// 第二进度使用半透明的同一颜色
		progressDrawer.secondPaint.setColor(paintColor & 0xffffff | 0x66000000);
		// A non-zero offset makes onSizeChanged inset by the offset and ignore padding.
		progressDrawer.offset = array.getInt(4, 0);

		array.recycle();
		
		
	}

	private void initDrawer() {
		progressDrawer = new ProgressDrawer(this);
		max = 100;
		progress = 0;
		secondaryProgress = 0;
	}

	/**
	 * 设置进度条进度
	 * */
	public final synchronized void setProgress(int progress) {
		// Clamped to the range 0..max, so with max 100 a value of 130 becomes 100 and -5 becomes
		// 0.
		this.progress = progress;
		if (this.progress < 0) {
			this.progress = 0;
		}
		if (this.progress > max) {
			this.progress = max;
		}
		invalidate();
	}
	
	
	public final void setScreenParams(int screenWidth, int screenHeight, float density, int dpi){
		this.density = density;
		this.dpi = dpi;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		
		// Applies only in stroke mode. On 720-wide screens the stroke is 15 dp and the icon
		// position is scaled by density (density 2 gives stroke 30, iconX 52, iconY 77), moved 5
		// px more when the height is 1208. Other widths use the stroke width from XML.
		if(!filled){
			if(screenWidth == 720){
				progressDrawer.setupStrokeWidth((int) (15 * density));
				
				iconX = (int)(26 * density);
				iconY = (int) (38.666668f * density);
				
				if(screenHeight == 1208){
					iconX = iconX + 5;
					iconY = iconY + 5;
				}

				
			}else{
				progressDrawer.setupStrokeWidth(strokeWidth);
			}
			
			
		
		}
	}

	public final void setIconName(String iconName){
		this.iconName = iconName;
	}
	
	
	private void drawIcon(Canvas canvas, Bitmap bitmap, float x, float y, int type){

		// Default scale, kept for type 1 and for unlisted types: 0.74 × density − 0.2, so density
		// 2 gives 1.28. Every other listed type uses a fixed factor.
		float sxLevel =  0.74f * density - 0.2f;

		float syLevel = sxLevel;

		if (bitmap != null) {
			int screenWidth = getWidth();  
		    //图片宽  
		    int bitmapWidth = bitmap.getWidth();  
		    //图片高  
		    int bitmapHeight = bitmap.getHeight();
		   
		    if(type == 0){
		    	sxLevel = 0.8f;
		    	syLevel =  0.8f;
		    }else if(type == 1){

		    }else if(type == 2){
		    	sxLevel = 0.9f;
		    	syLevel =  0.9f;
		    }else if(type == 3){
		    	sxLevel = 1.5f;
		    	syLevel =  1.5f;
		    }else if(type == 4){
		    	sxLevel = 0.6f;
		    	syLevel =  0.6f;
		    }else if(type == 5){
		    	sxLevel = 1.2f;
		    	syLevel =  1.2f;
		    }else if(type == 6){
		    	sxLevel = 1.5f;
		    	syLevel =  1.5f;
		    }else if(type == 7){
		    	sxLevel = 0.6f;
		    	syLevel =  0.6f;
		    }else if(type == 8){
		    	sxLevel = 1.8f;
		    	syLevel =  1.8f;
		    }else if(type == 9){
		    	sxLevel = 1.5f;
		    	syLevel =  1.5f;
		    }else if(type == 10){
		    	sxLevel = 2.2f;
		    	syLevel =  2.2f;
		    }else if(type == 11){
		    	sxLevel = 1.5f;
		    	syLevel =  1.5f;
		    }
			
			Matrix rotationMatrix = new Matrix();
			rotationMatrix.postScale(sxLevel, syLevel);
			// Builds a scaled copy with filtering; it is drawn with its top-left corner at x, y.
			Bitmap bm = Bitmap.createBitmap(bitmap,  0,  0,  bitmapWidth,  bitmapHeight,rotationMatrix,  true);
			if(canvas != null && bm != null){
				canvas.drawBitmap(bm, x, y,(Paint) null);
			}
			
		}
	
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (background == null) {
			canvas.drawArc(progressDrawer.rect, 0, 360,
					progressDrawer.filled, progressDrawer.backgroundPaint);
		}
		
		float zx = progressDrawer.rect.centerX();
		float zy = progressDrawer.rect.centerY();
		float radius = progressDrawer.rect.height() / 2;
		float angle = progress;
		// The angle is measured clockwise from 12 o'clock and divides by 100 rather than max.
		// Progress 0 gives π/2 (the top of the circle) and 25 gives 0, so pos is (zx + radius,
		// zy); subtracting sin moves up because screen y grows downward.
		double rad = Math.PI / 2 - 2 * Math.PI * (angle / 100);
		
		float pos[] = new float[2];		
		pos[0] = (float) (zx + radius * Math.cos(rad));
		pos[1] = (float) (zy - radius * Math.sin(rad));
		
		
		Bitmap leaf_2bf = BitmapFactory
		.decodeResource(getResources(), R.drawable.downloadprogress);

		Bitmap icon = null;
		
		// The icon is drawn only for a non-empty name; its resource id comes from CommonUtil, and
		// each screen-size branch picks a fixed position and scale type for drawIcon.
		if (iconName != null && !"".equals(iconName)) {
			int resourceId = CommonUtil.getIconResId(iconName);			
			icon = BitmapUtil.getBitmap(context, resourceId);

			if ((screenHeight <= 1280 || screenHeight > 960)
					&& screenWidth == 720) {
				drawIcon(canvas, icon, iconX, iconY, 1);
			} else if (screenHeight == 1184 && screenWidth == 768) {
				drawIcon(canvas, icon, 56, 76, 5);
			} else if (screenHeight == 960 && screenWidth == 540) {
				drawIcon(canvas, icon, 40, 56, 2);
			} else if (screenHeight == 1280 && screenWidth == 800) {
				drawIcon(canvas, icon, 52, 76, 3);
			} else if (screenHeight == 480 && screenWidth == 320) {
				drawIcon(canvas, icon, 29, 40, 4);
			} else if (screenHeight == 1920 && screenWidth == 1080) {
				drawIcon(canvas, icon, 45, 70, 6);
			} else if (screenHeight == 888 && screenWidth == 540) {
				drawIcon(canvas, icon, 55, 70, 7);
			} else if (screenHeight == 1800 && screenWidth == 1080) {
				drawIcon(canvas, icon, 63, 95, 8);
			} else if (screenHeight == 1776 && screenWidth == 1080) {
				drawIcon(canvas, icon, 45, 75, 9);
			} else if (screenHeight == 2392 && screenWidth == 1440) {
				drawIcon(canvas, icon, 91, 126, 10);
			} else if (screenHeight == 1794 && screenWidth == 1080) {
				drawIcon(canvas, icon, 45, 75, 11);
			} else {
				drawIcon(canvas, icon, 36, 50, 0);
			}


			
		}
		
		// Sweep angles scale with max, so progress 50 of 100 sweeps 180°; the secondary arc is
		// drawn first so the primary arc covers it.
		float startAngle = 360 * ((float) progress / (float) max);
		float startAngle_2 = 360 * ((float) secondaryProgress / (float) max);
		canvas.drawArc(progressDrawer.rect, progressDrawer.startAngle,
				startAngle_2, progressDrawer.filled, progressDrawer.secondPaint);
		canvas.drawArc(progressDrawer.rect, progressDrawer.startAngle,
				startAngle, progressDrawer.filled, progressDrawer.firstPaint);

		// The marker turns by progress × 3.6° about its own center, and the rotated copy is
		// centered on pos.
		rotationMatrix.setRotate(progress * 360 / 100.0f, leaf_2bf.getWidth()/2,  leaf_2bf.getHeight()/2);
		Bitmap bm = Bitmap.createBitmap(leaf_2bf,  0,  0,  leaf_2bf.getWidth(),  leaf_2bf.getHeight(),rotationMatrix,  true);		
		canvas.drawBitmap(bm, pos[0] - bm.getWidth()/2, pos[1] - bm.getHeight()/2,(Paint) null);
      

		// Both bitmaps are created on each draw, so they are recycled once drawn.
		if(bm != null){
			bm.recycle();
		}

		if(icon != null){
			icon.recycle();
		}
	}

	/**
	 * The width comes from the spec, or from the background's minimum width when a background
	 * exists; the height is resolved from that same width, so the view asks for a square.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 默认宽度
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// 获取背景的宽度
		background = getBackground();
		if (background != null) {
			width = background.getMinimumWidth();
		}
		int defaultWidth = resolveSize(width, widthMeasureSpec);
		int defaultHeight = resolveSize(width, heightMeasureSpec);
		// 设置View的测量值
		setMeasuredDimension(defaultWidth, defaultHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Insetting by half the stroke keeps the ring from being clipped at the edges; for
		// example, w 200, stroke 10 and no padding give a rect from 5 to 195.
		if (progressDrawer.offset != 0) {
			progressDrawer.rect.set(
					0 + progressDrawer.strokeWidth / 2 + progressDrawer.offset,
					0 + progressDrawer.strokeWidth / 2 + progressDrawer.offset,
					w - progressDrawer.strokeWidth / 2 - progressDrawer.offset,
					h - progressDrawer.strokeWidth / 2 - progressDrawer.offset);
		} else {
			int paddingLeft = progressDrawer.view.getPaddingLeft();
			int paddingRight = progressDrawer.view.getPaddingRight();
			int paddingTop = progressDrawer.view.getPaddingTop();
			int paddingBottom = progressDrawer.view.getPaddingBottom();
			progressDrawer.rect.set(
					paddingLeft + progressDrawer.strokeWidth / 2,
					paddingTop + progressDrawer.strokeWidth / 2,
					w - paddingRight - progressDrawer.strokeWidth / 2,
					h - paddingBottom - progressDrawer.strokeWidth / 2);
		}
	}
}

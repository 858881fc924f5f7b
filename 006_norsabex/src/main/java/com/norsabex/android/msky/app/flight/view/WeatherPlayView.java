/*
 * Shows a playback progress bar for weather imagery and reports drag positions. The two-argument
 * constructor reads style attributes into a PlayStyle, falling back to dp defaults. setConfig
 * copies those values into the PlaybackState that drawing and touch handling both read, so it must
 * be called before the first draw or touch. setTimeDataInAxis stores the time labels, and onDraw
 * rebuilds the render data from labels and config on every pass, fills the background and leaves
 * the axis to AxisRenderer. A move inside the bar's x range is turned into a 0–1 fraction and
 * passed to onProgressChanged.
 */
package com.norsabex.android.msky.app.flight.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.app.flight.chart.model.ChartData;
import com.norsabex.android.msky.app.flight.chart.model.PlayStyle;
import com.norsabex.android.msky.app.flight.weather.overlay.AxisLayoutBuilder;
import com.norsabex.android.msky.app.flight.weather.overlay.AxisRenderer;
import com.norsabex.android.msky.app.flight.weather.overlay.PlaybackState;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;

/**
 * class name：WeatherPlayView 
 *	天气云图播放进度条
 */
public class WeatherPlayView extends View {
	
	/**
	 * Rebuilt by updateRenderData from timeLabels and config; AxisRenderer draws from it.
	 */
	private ChartData renderData;   //播放信息
	private PlaybackState config;   //刻度对应配置信息
	private PlayStyle  style=new PlayStyle();//播放动画样式
	private ProgressListener progressListener;//进度监听
	/**
	 * Kept by reference, so later changes to the caller's list appear on the next rebuild.
	 */
	private ArrayList<String> timeLabels;
	/**
	 * 进度监听事件
	 */
	public interface ProgressListener {
		/** 
		 * 拖动进度条时回调
		 * progress 播放进度百分比值
		 **/
		public void onProgressChanged(float progress);
		/**进度通知**/
		public void onProgressSet(float progress);
	}
	public WeatherPlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WeatherPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.WeatherPlayViewStyle);
		// Each default is converted through dpToPx; e.g. 12 dp at density 2 gives 24 px.
		style.timeTextSize=arr.getDimension(R.styleable.WeatherPlayViewStyle_timeTextSize, dpToPx(12));
		style.textBaseY=arr.getDimension(R.styleable.WeatherPlayViewStyle_textBaseY, dpToPx(45));
		style.lineBaseY=arr.getDimension(R.styleable.WeatherPlayViewStyle_lineBaseY, dpToPx(20));
		style.playMarkerRadius=arr.getDimension(R.styleable.WeatherPlayViewStyle_playMarkerRadius, dpToPx(4));
		style.timeLineLength=arr.getDimension(R.styleable.WeatherPlayViewStyle_timeLineLength, dpToPx(260));
		style.timeTextColor=arr.getColor(R.styleable.WeatherPlayViewStyle_timeTextColor, Color.GRAY);
		style.colorHasPlay=arr.getColor(R.styleable.WeatherPlayViewStyle_colorHasPlay, Color.parseColor("#53ab3a"));
		style.colorHasNotPlay=arr.getColor(R.styleable.WeatherPlayViewStyle_colorHasNotPlay, Color.parseColor("#e2e2e2"));
		style.playViewBackgroundColor=arr.getColor(R.styleable.WeatherPlayViewStyle_playViewBackgroundColor, Color.WHITE); 
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Rebuilding on every draw means changes to labels or config show up on the next redraw
		// without any further call.
		this.updateRenderData();
		// background
		canvas.drawColor(config.textColor);
		//coordinate axis
		AxisRenderer.drawAxis(canvas, renderData);

	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	/**
	 * 根据时间刻度和配置重新生成绘制数据
	 *
	 */
	public void updateRenderData(){
		this.renderData=new AxisLayoutBuilder(timeLabels,config).build();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Always returns true, so the view keeps the gesture and goes on receiving move events;
		// touches outside the bar range are consumed but ignored.
		if (this.isTouchInRange(event)) {
			switch(event.getAction()) {
				// Only moves seek; down and up do nothing here.
				case MotionEvent.ACTION_MOVE:
					seekToTouch(event);
					break;
				default:
					break;
			}
		}
		return true;
	}


	/**
	 * Checks if the motion coordinates are in the range of the X axis.
	 *
	 * @param event Motion event.
	 * @return True if the coordinates are in the valid X axis range.
	 */
	private boolean isTouchInRange(MotionEvent event) {

		// Both ends are inclusive: offsetX ≤ x ≤ offsetX + barLength.
		return !(event.getX() < config.offsetX || event.getX() > config.offsetX
				+ config.barLength);

	}

	/**
	 * Converts the touch position in the space to seek the display position.

	 */
	private void seekToTouch(MotionEvent event) {

		if (this.progressListener != null) {

			// The range check keeps this within 0–1. Example: offsetX 8, barLength 520 and x 268
			// give 0.5.
			float progress = (event.getX() -config.offsetX )/config.barLength;
			this.progressListener.onProgressChanged(progress);

		}

	}
	/**
	 * 监听播放器状态
	 */
	public void setProgressStatus(ProgressListener listener) {
		this.progressListener = listener;
	}
	public void setConfig(PlaybackState config) {
		this.config=config;
		// Writes into the caller's object, which is kept by reference, overwriting those fields
		// with the style values read at construction.
		this.config.maxValue= style.timeTextSize;
		this.config.labelOffset=style.textBaseY;
		this.config.baseY=style.lineBaseY;
		this.config.barLength=style.timeLineLength;
		this.config.dotRadius =style.playMarkerRadius;
		this.config.hiddenColor =style.timeTextColor;
		this.config.activeColor=style.colorHasPlay;
		this.config.inactiveColor=style.colorHasNotPlay;
		this.config.textColor = style.playViewBackgroundColor;
		// The bar starts one marker radius in from the left edge, and isTouchInRange and
		// seekToTouch use the same offset.
		this.config.offsetX = this.config.dotRadius;
	}
	/**dp to px**/
	private  int dpToPx(int dp) {
		float density = UmeSystem.getApp().getResources().getDisplayMetrics().density;
		// Uses the application-wide display metrics from UmeSystem and rounds by adding 0.5 before
		// truncating.
		return (int) (dp * density + 0.5f);
	}
	public void setTimeDataInAxis(ArrayList<String> timeLabels) {
		this.timeLabels=timeLabels;
		// The rebuild does not request a redraw; the next onDraw rebuilds the data again anyway.
		this.updateRenderData();
	}

}

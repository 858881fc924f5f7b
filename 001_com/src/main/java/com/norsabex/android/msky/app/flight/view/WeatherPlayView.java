/*
 * Draws the time axis for weather-map playback and turns drags along it into a playback fraction.
 * The XML constructor reads style attributes into a PlayStyle, and setConfig copies them onto the
 * supplied PlayConfig, setting startX to markerRadius. Each onDraw fills the background, rebuilds
 * a PlayModel from timeLabels and config through PlayModelBuilder, and hands it to PlayRenderer.
 * setConfig must be called before the view draws or receives touches, since onDraw, isTouchInside
 * and handleDrag all read config.
 */
package com.norsabex.android.msky.app.flight.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.braranor.android.lib.common.app.AppContext;
import com.norsabex.android.msky.app.flight.widget.weather.play.PlayConfig;
import com.norsabex.android.msky.app.flight.widget.weather.play.PlayModelBuilder;
import com.norsabex.android.msky.app.flight.widget.weather.play.PlayRenderer;
import com.norsabex.android.msky.app.flight.widget.weather.play.model.PlayModel;
import com.norsabex.android.msky.app.flight.widget.weather.play.model.PlayStyle;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;

/**
 * 天气图播放的View
 */
public class WeatherPlayView extends View {

	/**
	 * 时间数据集合
	 */
	private ArrayList<String> timeLabels;

	/**
	 * 播放配置
	 */
    private PlayConfig config;

    /**
     * 实际绘制的数据对象
     */
    private PlayModel playModel;

    /**
     * 播放进度监听
     */
    private ProgressListener progressListener;
    
    /**
     * 从布局属性读取的样式
     */
    private PlayStyle style = new PlayStyle();

    public WeatherPlayView(Context context, AttributeSet attrs){
    	super(context, attrs);
    	// Every attribute falls back to a built-in default converted from dp; getDimension returns
    	// pixels.
    	TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WeatherPlayViewStyle);
        style.textSize = a.getDimension(R.styleable.WeatherPlayViewStyle_timeTextSize, dpToPx(12)); 
        style.textBaseY = a.getDimension(R.styleable.WeatherPlayViewStyle_textBaseY, dpToPx(45));
        style.lineBaseY = a.getDimension(R.styleable.WeatherPlayViewStyle_lineBaseY, dpToPx(20));
        style.markerRadius = a.getDimension(R.styleable.WeatherPlayViewStyle_playMarkerRadius, dpToPx(4));
        style.lineLength = a.getDimension(R.styleable.WeatherPlayViewStyle_timeLineLength, dpToPx(260));
        style.textColor = a.getColor(R.styleable.WeatherPlayViewStyle_timeTextColor, Color.GRAY);
        style.playedColor = a.getColor(R.styleable.WeatherPlayViewStyle_colorHasPlay, Color.parseColor("#53ab3a"));
        style.unplayedColor = a.getColor(R.styleable.WeatherPlayViewStyle_colorHasNotPlay, Color.parseColor("#e2e2e2"));
        style.backgroundColor = a.getColor(R.styleable.WeatherPlayViewStyle_playViewBackgroundColor, Color.WHITE);
    }

    /**
     * Reads no attributes, so style keeps whatever new PlayStyle() holds.
     */
    public WeatherPlayView(Context context) {
        super(context);
    }

    public WeatherPlayView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The model is rebuilt on every draw, so changes to timeLabels or config show on the next
        // redraw.
        rebuildModel();
        canvas.drawColor(config.backgroundColor);
        PlayRenderer.draw(canvas, playModel);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void rebuildModel() {
        PlayModelBuilder builder = new PlayModelBuilder(timeLabels, config);
        playModel = builder.build();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches outside the axis are still consumed, so the gesture keeps coming to this view.
        if (!isTouchInside(event)) {
            return true;
        }
        switch (event.getAction()) {
            // Only moves report progress; down and up events are accepted but ignored.
            case MotionEvent.ACTION_MOVE:
                handleDrag(event);
                break;
            default:
                break;
        }
        return true;
    }

    private boolean isTouchInside(MotionEvent event) {
        if (event.getX() < config.startX) {
            return false;
        }
        // With startX 8 and lineLength 260, touches from x = 8 to 268 count as inside.
        if (event.getX() > config.startX + config.lineLength) {
            return false;
        }
        return true;
    }

    /**
     * 触摸点相对于进度条的位置
     *
     * @param event 触摸事件
     */
    private void handleDrag(MotionEvent event) {
        if (progressListener != null) {
            float offsetX = event.getX() - config.startX;
            // Because isTouchInside has already bounded x, this stays within 0–1: x = 138 gives
            // (138 - 8) / 260 = 0.5.
            float progress = offsetX / config.lineLength;
            // Only onProgressChanged is called from this view.
            progressListener.onProgressChanged(progress);
        }
    }

    /**
     * @param listener 播放进度监听器
     */
    public void setProgressStatus(ProgressListener listener) {
        progressListener = listener;
    }

    public void setConfig(PlayConfig config) {
        // The caller's object is changed in place, so its layout fields are overwritten by the
        // attribute style.
        this.config = config;
        this.config.textSize = style.textSize;
        this.config.textBaseY = style.textBaseY;
        this.config.lineBaseY = style.lineBaseY;
        this.config.lineLength = style.lineLength;
        this.config.markerRadius = style.markerRadius;
        this.config.textColor = style.textColor;
        this.config.playedColor = style.playedColor;
        this.config.unplayedColor = style.unplayedColor;
        this.config.backgroundColor = style.backgroundColor;
        // The axis starts one marker radius from the left edge; touch bounds and drag fractions
        // are measured from here.
        this.config.startX = this.config.markerRadius;
    }

	private int dpToPx(int size) {
		// Uses the application context rather than the view's; adding 0.5 rounds positive sizes to
		// the nearest pixel.
		float density =AppContext.getContext().getResources().getDisplayMetrics().density;
		float value = size*density;
		return (int)(value+0.5f);
	}

	public void setTimeDataInAxis(ArrayList<String> data){
    	this.timeLabels = data;
    	// Rebuilds now but does not invalidate; onDraw rebuilds again anyway.
    	rebuildModel();
    }
	
    /**
     * 播放进度监听器
     *
     */
    public interface ProgressListener {

        /**
         * 播放位置改变回调
         */
    	void onProgressChanged(float progress);

    	/**
    	 * Not called anywhere in this view.
    	 */
    	void onProgressPreview(float progress);
    }
}

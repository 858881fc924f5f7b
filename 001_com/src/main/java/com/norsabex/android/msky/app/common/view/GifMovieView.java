/*
 * Plays an animated GIF through Movie, scaled to fit the measure spec and centered. The movie
 * comes from a raw resource named in XML or set later, or from a Movie passed in. While the view
 * is not paused and visible, each onDraw picks the frame from the clock and asks for another draw,
 * which keeps the animation running. The visible flag follows screen, view and window visibility;
 * it stops that loop, and invalidateIfVisible starts it again.
 */
package com.norsabex.android.msky.app.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.norsabex.android.msky.app.R;

/**
 * 
 * 自定义GIF类
 * 
 */

@SuppressWarnings("unused")
public class GifMovieView extends View {
	private int movieResId;
	private Movie movie;

	private long movieStart;
	private int movieWidth;
	private int movieHeight;
	private int movieTime = 0;

	private float movieX;
	private float movieY;
	private float scale;

	private volatile boolean paused = false;
	private boolean visible = true;

	public GifMovieView(Context context) {
		this(context, null);
	}

	public GifMovieView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GifMovieView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	@SuppressLint("NewApi")
	private void init(Context context, AttributeSet attrs, int defStyle) {
		if (Build.VERSION.SDK_INT >= 11) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.GifMoviewView, defStyle,
				R.style.Widget_GifMoviewView);
		// Attribute index 0 is the movie resource and index 1 the paused flag. A value of -1 means
		// no movie, so none is decoded.
		movieResId = a.getResourceId(0, -1);
		paused = a.getBoolean(1, false);
		a.recycle();

		if (movieResId != -1) {
			movie = Movie.decodeStream(getResources().openRawResource(
					movieResId));
		}
	}

	public void setMovieResource(int movieResId) {
		this.movieResId = movieResId;
		movie = Movie.decodeStream(getResources().openRawResource(
				this.movieResId));
		requestLayout();
	}

	public Movie getMovie() {
		return movie;
	}

	public void setMovie(Movie movie) {
		this.movie = movie;
		requestLayout();
	}

	public void setMovieTime(int time) {
		movieTime = time;
		invalidate();
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
		if (!paused) {
			// Moves the start back by the held time so play resumes from the frame shown. Paused
			// at 300 ms and resumed at clock 5000, movieStart becomes 4700.
			movieStart = SystemClock.uptimeMillis() - movieTime;
		}
		// 重新绘制
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie != null) {
			int movieWidth = movie.width();
			int movieHeight = movie.height();

			float scaleW = 1;
			if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
				int measureModeWidth = MeasureSpec.getSize(widthMeasureSpec);
				if (movieWidth > measureModeWidth) {
					scaleW = (float) movieWidth
							/ (float) measureModeWidth;
				}
			}
			float scaleH = 1;
			if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
				int measureModeHeight = MeasureSpec.getSize(heightMeasureSpec);
				if (movieHeight > measureModeHeight) {
					scaleH = (float) movieHeight
							/ (float) measureModeHeight;
				}
			}
			// Shrinks to fit the tighter side and never enlarges. A 400 by 200 movie under a 200
			// pixel width limit gets scaleW 2, scaleH 1 and scale 0.5, and measures 200 by 100; an
			// UNSPECIFIED side sets no limit.
			scale = 1f / Math.max(scaleW, scaleH);
			this.movieWidth = (int) (movieWidth * scale);
			this.movieHeight = (int) (movieHeight * scale);
			setMeasuredDimension(this.movieWidth, this.movieHeight);
		} else {
			setMeasuredDimension(getSuggestedMinimumWidth(),
					getSuggestedMinimumHeight());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Centers the scaled movie when the view ends up larger than its measured size.
		movieX = (getWidth() - movieWidth) / 2f;
		movieY = (getHeight() - movieHeight) / 2f;
		visible = getVisibility() == View.VISIBLE;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie != null) {
			if (!paused) {
				updateMovieTime();
				drawFrame(canvas);
				invalidateIfVisible();
			} else {
				drawFrame(canvas);
			}
		}
	}

	@SuppressLint("NewApi")
	private void invalidateIfVisible() {
		if (visible) {
			if (Build.VERSION.SDK_INT >= 16) {
				postInvalidateOnAnimation();
			} else {
				invalidate();
			}
		}

	}

	private void updateMovieTime() {
		long now = SystemClock.uptimeMillis();
		// A zero start marks the first frame. movieStart is not changed while the view is hidden,
		// so time keeps running with the clock and play skips ahead on return.
		if (movieStart == 0) {
			movieStart = now;
		}
		int duration = movie.duration();
		if (duration == 0) {
			// A zero duration would make the modulo below divide by zero, so it is treated as one
			// second.
			duration = 1000;
		}
		movieTime = (int) ((now - movieStart) % duration);
	}

	private void drawFrame(Canvas canvas) {
		movie.setTime(movieTime);
		canvas.save(Canvas.MATRIX_SAVE_FLAG);
		// The canvas is scaled, so the offset is divided by scale to land at movieX, movieY on
		// screen.
		canvas.scale(scale, scale);
		movie.draw(canvas, movieX / scale, movieY / scale);
		canvas.restore();
	}

	@SuppressLint("NewApi")
	@Override
	public void onScreenStateChanged(int screenState) {
		super.onScreenStateChanged(screenState);
		this.visible = screenState == SCREEN_STATE_ON;
		invalidateIfVisible();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		this.visible = visibility == View.VISIBLE;
		invalidateIfVisible();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		this.visible = visibility == View.VISIBLE;
		invalidateIfVisible();
	}

}

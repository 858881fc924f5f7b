/*
 * Plays an animated Movie decoded from a raw resource, looping it by elapsed uptime. The resource
 * id and a frozen flag come from styled attributes at construction, or the id comes later from
 * setMovieResource. onMeasure computes a scale that shrinks the movie to fit the measure spec and
 * stores the scaled size; onLayout centres it with offsets; onDraw picks the frame time, draws,
 * and schedules the next frame only while visible. The visibility callbacks update that flag and
 * restart the redraw loop; freeze stops time from advancing.
 */
package com.norsabex.android.msky.view;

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

public class GifMovieView extends View {
	
	private Movie movie;
	
	private int resId;
	
	private long startTime;
	
	private int currentTime = 0;
	
	private int movieWidth;
	
	private int movieHeight;
	
	/**
	 * When true, onDraw repaints the frame at currentTime without advancing it or scheduling
	 * another frame.
	 */
	private volatile boolean frozen = false;
	
	private float scale;
	
    private float offsetX;
    
    private float offsetY;
    
    private boolean visible = true;
    
    public GifMovieView(Context context) {
        this(context, null);
    }

    public GifMovieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    @SuppressLint("NewApi")
    public GifMovieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
		if (Build.VERSION.SDK_INT >= 11) {
			// Movie content is drawn on a software layer; setLayerType exists only from API 11.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GifMoviewView, defStyle, R.style.gif_movie_view_default);
		// Indices 0 and 1 follow the attribute order in the styleable; -1 means no resource,
		// leaving movie null so onMeasure falls back to the suggested minimum size and onDraw
		// draws nothing.
		this.resId = typedArray.getResourceId(0, -1);
		this.frozen = typedArray.getBoolean(1, false);
		typedArray.recycle();
		
        if (resId != -1) {
            movie = Movie.decodeStream(getResources().openRawResource(resId));
        }
    }
    
    private void drawMovie(Canvas canvas) {
        movie.setTime(currentTime);
        // Save and restore keep the scale from affecting anything drawn after the movie.
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.scale(scale, scale);
        // Offsets are in view pixels but the canvas is scaled, so they are divided by scale; e.g.
        // offsetX 20 at scale 0.5 becomes 40 scaled units, which lands at 20 on screen.
        movie.draw(canvas, offsetX / scale, offsetY / scale);
        canvas.restore();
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
    
    public final void freeze() {
        frozen = true;
        invalidate();
    }
    
    public final void setMovieResource(int movieResId) {
        this.resId = movieResId;
        // requestLayout makes onMeasure recompute scale and size for the new movie; startTime is
        // kept, so playback phase continues.
        movie = Movie.decodeStream(getResources().openRawResource(resId));
        requestLayout();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        if (movie != null) {
        	if (!frozen) {
                long uptime = SystemClock.uptimeMillis();
                // Playback phase starts at the first unfrozen draw.
                if (startTime == 0) {
                    startTime = uptime;
                }
                int duration = movie.duration();
                // A zero duration would make the modulo below divide by zero, so one second is
                // used.
                if (duration == 0) {
                    duration = 1000;
                }
                // e.g. 2500 ms since start with a 1000 ms movie gives frame time 500.
                currentTime = (int) ((uptime - startTime) % duration);
                drawMovie(canvas);
                invalidateIfVisible();
			} else {
                drawMovie(canvas);
			}
		}
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Centres the scaled movie; the movieWidth and movieHeight fields were set in onMeasure.
        offsetX = (getWidth() - movieWidth) / 2f;
        offsetY = (getHeight() - movieHeight) / 2f;
        visible = getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {
            
    		// These locals shadow the fields, which hold the scaled size and are assigned at the
    		// end.
    		int movieWidth = movie.width();
    		int movieHeight = movie.height();
    		
			float horizontalScale = 1f;
			float verticalScale = 1f;
			
			boolean resize = false;

			// With no limit from the parent, the movie's own size is the maximum, so no scaling
			// happens on that axis.
			int maximumWidth = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED ? MeasureSpec.getSize(widthMeasureSpec) : movieWidth;
			int maximumHeight = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED ? MeasureSpec.getSize(heightMeasureSpec) : movieHeight;

			if (movieWidth > maximumWidth) {
				horizontalScale = (float) movieWidth / (float) maximumWidth;
				resize = true;
			}

			if (movieHeight > maximumHeight) {
				verticalScale = (float) movieHeight / (float) maximumHeight;
				resize = true;
			}

			// The larger ratio wins so both axes fit; e.g. a 400x200 movie with a 200x200 limit
			// gives ratios 2 and 1, scale 0.5, and a measured 200x100.
			float adjustedScale = 1f / Math.max(horizontalScale, verticalScale);
			this.scale = resize ? adjustedScale : 1f;

            this.movieWidth = (int) (movieWidth * scale);
            this.movieHeight = (int) (movieHeight * scale);
            
        	setMeasuredDimension(this.movieWidth, this.movieHeight);
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

	@SuppressLint("NewApi")
	@Override
    public void onScreenStateChanged(int screenState) {
		super.onScreenStateChanged(screenState);
		// Frames are requested only while the screen is on.
		visible = screenState == SCREEN_STATE_ON;
		invalidateIfVisible();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		visible = visibility == VISIBLE;
		invalidateIfVisible();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		visible = visibility == VISIBLE;
		invalidateIfVisible();
	}
    
}

/*
 * Draws a horizontal hour-range slider over 0–24 and lets the user drag a left and a right handle,
 * reporting whole hours to an OnRangeChangeListener. All geometry is built once, on the first
 * onDraw, from the measured size. After that, onDraw only moves the selected span and the handles
 * to leftX and rightX, which onTouch and setRange update before calling invalidate. Everywhere in
 * this class startHour is passed to onEndChanged and endHour to onStartChanged. A listener must be
 * set before the first draw outside edit mode, because onDraw and the touch paths call it without
 * a null check.
 */
package com.norsabex.android.msky.journey.ticketbooking.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norsabex.android.msky.journey.R;

public class TimeSelectView extends View implements View.OnTouchListener {

	/**
	 * Pixel width of one hour, the track width divided by 24.
	 */
	private float 					hourWidth;
	private int 					measuredWidth;
	private int 					measuredHeight;

	private int 					viewWidth;
	private int 					viewHeight;
	/**
	 * Set by the first onDraw once the rectangles exist; setRange moves pixel positions only after
	 * this is true.
	 */
	private boolean 				laidOut 			= false;
	private OnRangeChangeListener               listener;

	 private int 				padding = 1;

	 private int 			handleRadius;
	 private boolean 			draggingRight 			= false;
	 private boolean 			draggingLeft 			= false;

	 private float 			leftX;
	 private float 			rightX;
	 private float 			touchX;
	 private int 			startHour 				= 0;
	 private int 			endHour          		= 24;
	 private int 			leftPos;
	 private int 			rightPos;
	 private boolean showHandles = true;
	
	 private Bitmap 			barBackground;
	 private Bitmap 			handleBitmap;
	 private Bitmap 			progressBitmap;
	 private Rect 			barBounds;
	 private Rect 			trackRect;
	
	 private Rect selectedRect;
	 private Rect selectedTrackRect;
	
	 private Rect leftHandleRect;
	 private Rect rightHandleRect;
	
	 private Paint 			paint;
	 private RectF barRect;
	 private RectF pendingRect;
	 /**
	  * Track thickness, given in dp here and turned into pixels by initBitmaps.
	  */
	 private int trackPadding = 10;


    public TimeSelectView(Context ctx) {
        super(ctx);
       
        initBitmaps();
    }

    public TimeSelectView(Context ctx, AttributeSet attrs) {
        super(ctx,attrs);
        initBitmaps();
    }

    private void initBitmaps() {
    	barBackground = BitmapFactory.decodeResource(getResources(),
                R.drawable.time_progress_bar_bg);
		handleBitmap = BitmapFactory.decodeResource(getResources(),
		                R.drawable.ticket_search_circular);
    	progressBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.time_progress_bar);
		barRect = new RectF();
		pendingRect = new RectF();
		// Converts the field in place, so the value is scaled correctly only because initBitmaps
		// runs once per instance.
		trackPadding = dpToPx(trackPadding);
		setOnTouchListener(this);
	}

	/**
     * 设置左右滑块的值：0，1，2，…，23，24
     */
    public void setRange(int spos,int epos){
    	// A range where spos is not below epos is ignored and the current selection stays. Before
    	// layout only the hour fields change, and the first onDraw places the handles from them.
    	if(spos < epos){
    		this.startHour = spos;
        	this.endHour = epos;
        	
        	if(laidOut){
	        	// With hourWidth 20 and startHour 6, the handle sits at track left + 130, the
	        	// middle of slot 6.
	        	leftX = trackRect.left+startHour*hourWidth + hourWidth/2;
	        	rightX = trackRect.left+ endHour*hourWidth + hourWidth/2;
        	}
        	
        	if(listener!=null){
        		listener.onEndChanged(spos);
        		listener.onStartChanged(epos);
        	}
        	invalidate();
    	}
    }

    /**
     * 高度为 wrap_content 或未指定时使用 15dp
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int widthModel = MeasureSpec.getMode(widthMeasureSpec);
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightModel = MeasureSpec.getMode(heightMeasureSpec);
		final int hightSize = MeasureSpec.getSize(heightMeasureSpec);
		// UNSPECIFIED width gives 0; the height rule is in the comment above.
		if (widthModel == MeasureSpec.EXACTLY
				|| widthModel == MeasureSpec.AT_MOST) {
			measuredWidth = widthSize;
		} else {
			measuredWidth = 0;
		}
		if (heightModel == MeasureSpec.AT_MOST
				|| heightModel == MeasureSpec.UNSPECIFIED) {
			measuredHeight = dpToPx(15);
		} else {
			measuredHeight = hightSize;
		}
		setMeasuredDimension(measuredWidth, measuredHeight);

    }

    private int dpToPx(int dp) {
	    float density = getContext().getResources().getDisplayMetrics().density;
	    // Rounds half away from zero before truncating: at density 2, 15dp gives 30.5, which is
	    // cast to 30.
	    return (int) (dp * density + 0.5f * (dp >= 0 ? 1 : -1));
	}
   

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Corner radius of both bars is a third of the height; it is recomputed from the measured
        // height on the first layout.
        int round = measuredHeight/3;
        if (!laidOut) {
			viewHeight = getMeasuredHeight();
			viewWidth = getMeasuredWidth();
			round = viewHeight/3;
			// The handle square is padding pixels taller than the view at the top and at the
			// bottom.
			handleRadius = (viewHeight + padding * 2) / 2;

			barBounds = new Rect(0, 0, barBackground.getWidth(),
					barBackground.getHeight());
			// Centres a track trackPadding pixels thick: with height 45 and trackPadding 30, top
			// is 7 and bottom is 38.
			int topHight = ((viewHeight - trackPadding) / 2);
			int bottomHight = viewHeight - topHight;

			// 底部轨道
			trackRect = new Rect(0 + handleRadius, topHight, viewWidth - handleRadius,
					bottomHight);
			
			// The track is inset by handleRadius at both ends so handles at 0 and 24 stay inside
			// the view; a 500 px view with radius 23 leaves 454 px, about 18.9 px per hour.
			hourWidth = (float) (trackRect.right - trackRect.left)/24;
			
			// 选中区间的起止位置
			if (startHour == 0) {
				// Hours 0 and 24 sit exactly on the track ends; every other hour sits mid-slot.
				leftPos = trackRect.left;
			} else {
				leftPos = (int) (trackRect.left+startHour*hourWidth+hourWidth/2);
			}
			
			if ( endHour == 24) {
				rightPos = trackRect.right;
			} else {
				rightPos = (int) (trackRect.left+ endHour*hourWidth+hourWidth/2);
			}
			leftX = leftPos;
			rightX = rightPos;

			selectedRect = new Rect(leftPos, 0, rightPos,barBackground.getHeight());
			selectedTrackRect = new Rect(leftPos, topHight, rightPos,bottomHight);

			paint = new Paint();

			leftHandleRect = new Rect(leftPos - handleRadius, 0 - padding,leftPos + handleRadius, viewHeight + padding);
			rightHandleRect = new Rect(rightPos - handleRadius, 0 - padding, rightPos + handleRadius, viewHeight + padding);
			laidOut = true;
			// Reports the initial range once, at first layout.
			if(!isInEditMode()){
				listener.onStartChanged( endHour);
				listener.onEndChanged(startHour);
			}
		}
        // The full track is drawn first in the normal colour, then the selected span over it in
        // the chosen colour.
        barRect.set(trackRect);
        paint.setColor(getResources().getColor(R.color.ticket_search_bar_normal));
		canvas.drawRoundRect(barRect,round, round, paint);     

		// The rectangles are reused; only their horizontal edges move each frame.
		selectedRect.left = (int) leftX;
		selectedRect.right = (int) rightX;
		selectedTrackRect.left = (int) leftX;
		selectedTrackRect.right = (int) rightX;

		leftHandleRect.left = (int) leftX - handleRadius;
		leftHandleRect.right = (int) leftX + handleRadius;
		rightHandleRect.left = (int) (rightX - handleRadius);
		rightHandleRect.right = (int) (rightX + handleRadius);

		pendingRect.set(selectedTrackRect);
		paint.setColor(getResources().getColor(R.color.ticket_search_bar_chosen));
		canvas.drawRoundRect(pendingRect,round, round, paint);
		if (showHandles) {
			canvas.drawBitmap(handleBitmap, null, leftHandleRect, paint);
			canvas.drawBitmap(handleBitmap, null, rightHandleRect, paint);
		}
       
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			// A down on a handle starts dragging that handle. A down on the track outside the span
			// moves the nearer handle there and starts dragging it. Any other down returns false
			// and is left unhandled here.
			showHandles = true;
			if (leftHandleRect != null
					&& leftHandleRect.contains((int) (event.getX()),
							(int) event.getY())) {
				draggingLeft = true;
				leftX = event.getX();
			} else if (rightHandleRect != null
					&& rightHandleRect.contains((int) event.getX(),
							(int) event.getY())) {
				draggingRight = true;
				rightX = event.getX();
			}else if (leftHandleRect != null && trackRect != null
					&& event.getX() > trackRect.left
					&& event.getX() < leftHandleRect.left) {
				draggingLeft = true;
				leftX = event.getX();
				// With hourWidth 20, a tap 130 px right of track left gives startHour 6,
				// truncated.
				startHour = (int) ((leftX-trackRect.left)/hourWidth);
				listener.onEndChanged(startHour);
			} else if (rightHandleRect != null && trackRect != null
					&& event.getX() < trackRect.right
					&& event.getX() > rightHandleRect.right) {
				draggingRight = true;
				rightX = event.getX();
				endHour = (int) ((rightX-trackRect.left)/hourWidth);
				listener.onStartChanged(endHour);
			} else {
				return false;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			touchX = event.getX();
			if (draggingLeft) {
				// The left handle stops one hour before the right handle, setting startHour to
				// endHour-1, and stops at the track start, setting it to 0.
				if (touchX >= rightX - 1*hourWidth) {
					leftX = rightX - 1*hourWidth;
					startHour = endHour-1;
				} else if (touchX <= trackRect.left) {
					leftX = trackRect.left;
					startHour = 0;
				} else {
					leftX = touchX;
					startHour = (int) ((leftX-trackRect.left)/hourWidth);
				}
				listener.onEndChanged(startHour);
			} else if (draggingRight) {
				// The right handle mirrors this: it stays at least one hour past the left handle
				// and goes no further than the track end, hour 24.
				if (touchX <= leftX + 1*hourWidth) {
					rightX = leftX + 1*hourWidth;
					endHour = startHour+1;
				} else if (touchX >= trackRect.right) {
					rightX = trackRect.right;
					endHour = 24;
				} else {
					rightX = touchX;
					endHour =  (int) ((rightX-trackRect.left)/hourWidth);
				}
				listener.onStartChanged(endHour);
			} else {
				return false;
			}
			break;

		case MotionEvent.ACTION_UP:
			if (draggingLeft) {
				draggingLeft = false;
			} else if (draggingRight) {
				draggingRight = false;
			}
			// A span under three hours hides the handles until the next down shows them again.
			if((rightX - leftX)<3*hourWidth){
				showHandles = false;
			}
		default:
			break;
		}
		// Every event handled above causes a redraw.
		invalidate();
		return true;
	}

    public void setChangeListener(OnRangeChangeListener listener) {
    	this.listener = listener;
    }
    
    public interface OnRangeChangeListener {
        void onStartChanged(int startTime);
        void onEndChanged(int endTime);
    }
    
}

/*
 * Shows a 3x3 grid of ball bitmaps for drawing an unlock pattern and reports results to an
 * OnPatternListener. onMeasure lays out nine cells indexed 0 to 8 row by row; touches append cell
 * indexes to selected, filling in any cell jumped over. The up event either compares selected with
 * the stored password or, in setting mode, hands a copy to the listener. onDraw reads the same
 * selected list and error flag, joining chosen cells with lines, adding a line to the finger while
 * dragging and rotated arrows when error is set. Verify mode needs setPwd called before the first
 * gesture ends.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norsabex.android.msky.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * usage
 * 1)new View in xml
 * 2)call setIsSettingType method,if you want to set pattern
 * 3)call setPwd method,if you want to verify password
 */
public class AppLockView extends View {
	/**
	 * True once a gesture has hit at least one cell, until the finger lifts.
	 */
	private boolean touchActive;
	private int viewWidth, viewHeight;
	private List<Rect> cells = new ArrayList<Rect>(9);
	private List<Integer> selected = new ArrayList<Integer>(9);
	private List<Integer> pwd;
	private boolean error = false;
	/**
	 * Integer.MIN_VALUE marks "no finger line"; it is reset after each new cell so the trailing
	 * line reappears only on the next move.
	 */
	private int touchX = Integer.MIN_VALUE;
	private int touchY = Integer.MIN_VALUE;
	private boolean isSettingType;
	private Bitmap ballNormal = BitmapFactory.decodeResource(getResources(), R.drawable.applock_ball1),
			ballSelected = BitmapFactory.decodeResource(getResources(), R.drawable.applock_ball2),
			ballError = BitmapFactory.decodeResource(getResources(), R.drawable.applock_ball3),
			arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.applock_arror);
	/**
	 * Source rectangle for every bitmap drawn, including the selected, error and arrow ones, so
	 * each is sampled over the normal ball's size.
	 */
	private Rect ballBounds = new Rect(0, 0, ballNormal.getWidth(), ballNormal.getHeight());
	private Paint bitmapPaint = new Paint(),linePaint;
	private OnPatternListener listener;
	
	public interface OnPatternListener {
		void onTouchStart();
		void onPatternComplete(List<Integer> pattern);
		void onPatternVerified(boolean match);
	}
	
	public AppLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bitmapPaint.setAntiAlias(true);
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(13);
	}
	
	/**
	 * Gives the direction from point1 to point2 in degrees for rotating the arrow: left is 0, up
	 * 90, right 180 and down 270, and centers within 5 px on one axis count as a straight line.
	 * For (0,0) to (100,100), atan(100 / -100) is -45°, shifted by 180° to 135°, then negated to
	 * -135, between right and down.
	 */
	public static double angleBetween(Rect point1, Rect point2) {
	    double x1 = point1.centerX() ;
	    double y1 = point1.centerY() ;
	    double x2 = point2.centerX() ;
	    double y2 = point2.centerY() ;

	    double angle = 0.0f;

	    // Simple case where the angle is horizontal or vertical.
	    if (Math.abs(x1 - x2) < 5) {
	        if (y2 > y1) return 270;
	        else return 90;
	    }
	    else if (Math.abs(y1 - y2) < 5) {
	        if (x1 > x2) return 0;
	        else return 180;
	    }

	    // The y values are negated to turn screen coordinates, which grow downward, into ordinary
	    // math coordinates.
	    angle = Math.atan((-y1 - (-y2)) / (x1 - x2));

	    // atan covers only half the circle; adding π when the vertical difference has the other
	    // sign picks the correct half.
	    if (angle > 0)
	    {
	        if (-(y1 - y2) < 0)
	            angle = Math.PI + angle;
	    }
	    else
	    {
	        if (-(y1 - y2) > 0)
	            angle = Math.PI + angle;
	    }

	    return angle * 180/ Math.PI * -1;

	}
	
	public void setOnCompleteListener(OnPatternListener listener) {
		this.listener = listener;
	}
	
	public void setIsSettingType(boolean isSettingType) {
		this.isSettingType = isSettingType;
	}
	
	public void setPwd(List<Integer> pwd) {
		this.pwd = pwd;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
		
		// left and top center a ball in the middle column and row; the other columns and rows
		// touch the view edges.
		int left = (viewWidth - ballNormal.getWidth()) / 2;
		int top = (viewHeight - ballNormal.getHeight()) / 2;
		
		// Clearing first keeps the list at nine cells across repeated measure passes.
		cells.clear();
		
		cells.add(new Rect(0, 0, ballNormal.getWidth(), ballNormal.getHeight()));
		cells.add(new Rect(left, 0, left+ballNormal.getWidth(), ballNormal.getHeight()));
		cells.add(new Rect(viewWidth-ballNormal.getWidth(), 0, viewWidth, ballNormal.getHeight()));
		
		cells.add(new Rect(0, top, ballNormal.getWidth(), top+ballNormal.getHeight()));
		cells.add(new Rect(left, top, left+ballNormal.getWidth(), top+ballNormal.getHeight()));
		cells.add(new Rect(viewWidth-ballNormal.getWidth(), top, viewWidth, top+ballNormal.getHeight()));
		
		cells.add(new Rect(0, viewHeight-ballNormal.getHeight(), ballNormal.getWidth(), viewHeight));
		cells.add(new Rect(left, viewHeight-ballNormal.getHeight(), left+ballNormal.getWidth(), viewHeight));
		cells.add(new Rect(viewWidth-ballNormal.getWidth(), viewHeight-ballNormal.getHeight(), viewWidth, viewHeight));
		
		invalidate();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (!touchActive) {
				selected.clear();
				error = false;
				int x = (int) event.getX(),
					y = (int) event.getY();
				for (int i=0;i<cells.size();i++) {
					if (cells.get(i).contains(x, y)) {
						touchActive = true;
						selected.add(i);
						if (listener != null) {
							listener.onTouchStart();
						}
						postInvalidate();
					}
				}
				// A down event outside every cell still returns true so move events keep coming,
				// and a cell hit during the move can start the pattern.
				return true;
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int x = (int) event.getX(),
				y = (int) event.getY();
			for (int i=0;i<cells.size();i++) {
				if (cells.get(i).contains(x, y)) {
					// A cell joins only once; touching a cell already in the pattern just ends the
					// search and updates the finger line.
					if (!selected.contains(i)) {
						touchActive = true;
						// Must run before the add, because addSkippedCell reads the previous cell
						// from the end of selected.
						addSkippedCell(i);
						selected.add(i);
						touchX = Integer.MIN_VALUE;
						touchY = Integer.MIN_VALUE;
						postInvalidate();
						return true;
					}
					break;
				}
			}
			touchX = x;
			touchY = y;
			postInvalidate();
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			touchActive = false;
			touchX = Integer.MIN_VALUE;
			touchY = Integer.MIN_VALUE;
			if (!isSettingType) {
				// Verify mode: lengths must match, then each position is compared element by
				// element against pwd.
				if (pwd.size() == selected.size()) {
					for (int i=0;i<selected.size();i++) {
						if (selected.get(i) != pwd.get(i)) {
							error = true;
							break;
						}
					}
				} else {
					error = true;
				}
				if (listener != null) {
					listener.onPatternVerified(!error);
				}
			} else {
				if (listener != null) {
					ArrayList<Integer> answer = null;
					// Setting mode: patterns under four cells are rejected by passing null and
					// setting error, which switches onDraw to the error look.
					if (selected.size() >= 4) {
						answer = new ArrayList<Integer>(selected);
					} else {
						error = true;
					}
					listener.onPatternComplete(answer);
				}
			}
			postInvalidate();
			return true;
		}
		
		return super.onTouchEvent(event);
	}
	
	/**
	 * Adds the middle cell of a straight jump: between adjacent corners it adds the edge cell,
	 * between opposite corners or opposite edges it adds cell 4. For example, with 0 selected,
	 * moving onto 2 adds 1 first unless 1 is already in the pattern. Does nothing for an empty
	 * pattern.
	 */
	public void addSkippedCell(int current) {
		if (selected.size() == 0) {
			return;
		}
		int prev = selected.get(selected.size()-1);
		switch (current) {
		case 0:
			if (prev == 2) {
				if (!selected.contains(1)) {
					selected.add(1);
				}
			} else if (prev == 6) {
				if (!selected.contains(3)) {
					selected.add(3);
				}
			} else if ((prev == 8) && (!selected.contains(4))) {
				selected.add(4);
			}
			break;
		case 2:
			if (prev == 0) {
				if (!selected.contains(1)) {
					selected.add(1);
				}
			} else if (prev == 6) {
				if (!selected.contains(4)) {
					selected.add(4);
				}
			} else if ((prev == 8) && (!selected.contains(5))) {
				selected.add(5);
			}
			break;
		case 6:
			if(prev==0){
				if (!selected.contains(3)) {
					selected.add(3);
				}
			}else if(prev==2){
				if (!selected.contains(4)) {
					selected.add(4);
				}
			}else if((prev == 8) && (!selected.contains(7))){
				selected.add(7);
			}
			break;
		case 8:
			if(prev==0){
				if (!selected.contains(4)) {
					selected.add(4);
				}
			}else if(prev==2){
				if (!selected.contains(5)) {
					selected.add(5);
				}
			}else if((prev == 6) && (!selected.contains(7))){
				selected.add(7);
			}
			break;
		case 3:
			if(prev==5&&!selected.contains(4)){
				selected.add(4);
			}
			break;
		case 5:
			if(prev==3&&!selected.contains(4)){
				selected.add(4);
			}
			break;
		case 1:
			if(prev==7&&!selected.contains(4)){
				selected.add(4);
			}
			break;
		case 7:
			if(prev==1&&!selected.contains(4)){
				selected.add(4);
			}
			break;	
		default:
			break;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Normal and error drawing differ in line color and ball bitmap, and only error mode adds
		// arrows.
		if (!error) {
			linePaint.setColor(0x503d832b);
			if (selected.size()>=2) {
				Rect last = cells.get(selected.get(0));
				Rect current;
				for (int i=1;i<selected.size();i++) {
					current = cells.get(selected.get(i));
					canvas.drawLine(last.centerX(), last.centerY(), current.centerX(), current.centerY(), linePaint);
					last = current;
				}
			}
			// A line follows the finger from the last chosen cell only while a gesture is active
			// and a move has set touchX and touchY.
			if (touchActive && touchX != Integer.MIN_VALUE && touchY != Integer.MIN_VALUE) {
				Rect last = cells.get(selected.get(selected.size()-1));
				canvas.drawLine(last.centerX(), last.centerY(), touchX, touchY, linePaint);
			}
			for (int i=0;i<cells.size();i++) {
				if (selected.contains(i)) {
					canvas.drawBitmap(ballSelected, ballBounds, cells.get(i), bitmapPaint);
				} else {
					canvas.drawBitmap(ballNormal, ballBounds, cells.get(i), bitmapPaint);
				}
			}
		} else {
			linePaint.setColor(0x50f84711);
			if (selected.size()>=2) {
				Rect last = cells.get(selected.get(0));
				Rect current;
				for (int i=1;i<selected.size();i++) {
					current = cells.get(selected.get(i));
					double angle = angleBetween(last, current);
					// A fresh arrow is built for each segment, pointing from this cell toward the
					// next, and recycled right after it is drawn.
					Bitmap bitmapTemp = createArrowBitmap((int)angle);
					canvas.drawBitmap(bitmapTemp, ballBounds, last, bitmapPaint);
					bitmapTemp.recycle();
					canvas.drawLine(last.centerX(), last.centerY(), current.centerX(), current.centerY(), linePaint);
					last = current;
				}
			}
			
			for (int i=0;i<cells.size();i++) {
				if (selected.contains(i)) {
					canvas.drawBitmap(ballError, ballBounds, cells.get(i), bitmapPaint);
				} else {
					canvas.drawBitmap(ballNormal, ballBounds, cells.get(i), bitmapPaint);
				}
			}
		}
	}
	
	/**
	 * Returns a new bitmap the size of the arrow resource with the arrow drawn rotated by angle
	 * degrees; the caller owns it and recycles it.
	 */
	private Bitmap createArrowBitmap(int angle) {
        Bitmap bmp = Bitmap.createBitmap(arrowBitmap.getWidth(), arrowBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.save();
        canvas.rotate(angle, arrowBitmap.getHeight()/2, arrowBitmap.getHeight()/2);
        Drawable drawable = getResources().getDrawable(R.drawable.applock_arror);
        drawable.setBounds(0, 0, arrowBitmap.getWidth(), arrowBitmap.getHeight());
        drawable.draw(canvas);
        return bmp;
	}
}

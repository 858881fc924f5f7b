/*
 * Draws a cabin seat map from a grid of seat records and lets the user pick seats for a list of
 * passengers. Row 0 of the grid holds column labels, the first and last columns hold line labels
 * or exit marks, and every other cell is a seat whose symbol string decides its bitmap and what a
 * tap does. onMeasure derives the slot size from the view width and stores each reserved passenger
 * seat's rectangle, and onDraw then paints labels, seats and passenger numbers. A GestureDetector
 * turns taps into selection changes reported to OnSeatViewListener, and turns drags or flings into
 * scrolling over content larger than the view.
 */
package com.norsabex.android.msky.checkin.boarding.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.braranor.android.lib.common.entity.SeatBean;
import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.checkin.R;

import java.util.List;

public class CkiSeatView extends View {

	private CkiSeatInfo[][] seats;
	private Bitmap seatBitmap;
	private Bitmap selectedBitmap;
	private Bitmap unavailableBitmap;
	private Bitmap lockedBitmap;
	private Bitmap occupiedBitmap;
	private Rect seatSrcRect;
	private RectF seatRect;
	private float seatWidth;
	/**
	 * Static, so a height shrunk or clamped in onMeasure carries over to later measures and to
	 * other instances; it starts as the target seat height in pixels.
	 */
	private static float seatHeight = 100f;
	/**
	 * Horizontal inset that centres a seat bitmap inside its wider slot.
	 */
	private float offsetX;
	private Paint circlePaint;
	private TextPaint textPaint;
	private Bitmap exitBitmap;
	private float textHeight;

	public interface OnSeatViewListener {
		public void onPersonRemoved(int index);
		public void onPersonAdded(int index);
		public void onPersonSelected(int index);
		public void onPersonDeselected(int index);
		public void onSeatSelected(CkiSeatInfo seat, boolean selectable);
		public void onPullDown();
		public void onPullUp();
	}

	private OnSeatViewListener listener;

	private List<SeatBean> personSeats;
	private int seatType;
	private String selectedSeatNum;
	private int currentPersonIndex;
	private Context context;
	private GestureDetector gestureDetector;
	/**
	 * Visible size from the measure spec; the measured size can be larger, and the difference is
	 * the scroll range.
	 */
	private int viewWidth;
	private int viewHeight;
	private Scroller scroller;
	private boolean scrollDisabled;
	private boolean enabled;
	private Bitmap lastSelectBitmap;
	private boolean isOpen;

	/**
	 * Static bounds on drawn seat width, overwritten by each constructor from its attributes.
	 */
	private static int minSeatSize = 50;
	private static int maxSeatSize = 150;

	public CkiSeatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Ume_seatView);
		minSeatSize = (int) a.getDimension(R.styleable.Ume_seatView_min_seat_size, 50);
		maxSeatSize = (int) a.getDimension(R.styleable.Ume_seatView_max_seat_size, 150);
		this.context = context;
		a.recycle();
		initPaints(context);
	}

	public void setSeats(CkiSeatInfo[][] seats) {
		this.seats = seats;
		// Resets scrolling and remeasures, because the slot size depends on the grid's column
		// count.
		scrollTo(0, 0);
		requestLayout();	//系统遍历
		invalidate();	//重新绘制
	}
	
	public void setSelectedSeatNum(String selectedSeatNum){
		this.selectedSeatNum = selectedSeatNum;
		scrollTo(0, 0);
		requestLayout();	//系统遍历
		invalidate();	//重新绘制
	}

	public void setType(int seatType) {
		this.seatType = seatType;
	}

	public void setPersonSeats(List<SeatBean> list) {
		personSeats = list;
	}

	/**
	 * Appends a passenger. When the list already held another one and the new passenger has a
	 * reserved seat in the current cabin type, its rectangle is set now from the last measured
	 * seat size, so seatRect must already exist.
	 */
	public void addSeat(SeatBean seatBean) {
		personSeats.add(seatBean);
		if (personSeats.size() > 1) {
			if(!TextUtils.isEmpty(seatBean.getReservedSeatNum()) && seatBean.getType() == seatType){
				seatRect.offsetTo(30f + offsetX + seatWidth * (seatBean.getRow() - 1), 50f + seatHeight * (seatBean.getLine() - 1));
				seatBean.setRectF(new RectF(seatRect));
			}
		}
		invalidate();
	}

	public void setCurrentPersionIndex(int index) {
		currentPersonIndex = index;
	}

	public void setOnSeatViewListener(OnSeatViewListener listener){
		this.listener = listener;
	}
	
	public void setIsOpen(boolean isOpen){
		this.isOpen = isOpen;
	}
	
	private void initPaints(Context context) {
		scroller = new Scroller(context);
		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(0xff606366);
		textPaint.setTextSize(20f);
		textPaint.setStyle(Paint.Style.STROKE);
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		// Text height from the font metrics at size 20, used to centre labels vertically.
		textHeight = Math.abs(fontMetrics.bottom + fontMetrics.top);

		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setColor(0xffffffff);

		Resources r = context.getResources();
		seatBitmap = BitmapFactory.decodeResource(r, R.drawable.seat);
		selectedBitmap = BitmapFactory.decodeResource(r, R.drawable.seat_select);
		unavailableBitmap = BitmapFactory.decodeResource(r, R.drawable.seat_unblable);
		exitBitmap = BitmapFactory.decodeResource(r, R.drawable.seat_exit);
		lockedBitmap = BitmapFactory.decodeResource(r, R.drawable.seat_locked);
		occupiedBitmap = BitmapFactory.decodeResource(r, R.drawable.seat_occupy);
		lastSelectBitmap = BitmapFactory.decodeResource(r,R.drawable.seat_last_select);
		// Every seat bitmap is drawn through this one source rectangle, taken from the plain seat
		// bitmap.
		seatSrcRect = new Rect(0, 0, seatBitmap.getWidth(), seatBitmap.getHeight());

		gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				boolean handled = false;

				float x = getScrollX() + e.getX();
				float y = getScrollY() + e.getY();
				// Inverts the drawing formula: slot r spans x from 30 + seatWidth*(r-1) to 30 +
				// seatWidth*r, e.g. seatWidth 60 and x 100 give row (70/60) + 1 = 2; lines work
				// the same way below the 50-pixel top band.
				int line = (int) ((y - 50) / seatHeight) + 1;
				int row = (int) ((x - 30) / seatWidth) + 1;

				if (line >= 0 && line < seats.length && row >= 0 && row < seats[0].length) {
					if (seats[line][row] != null && seats[line][row].getSeatSymbol() != null) {

						// The slot includes the gaps around the bitmap, so the tap must also fall
						// inside the centred seat rectangle.
						seatRect.offsetTo(30f + seatWidth * (row - 1) + offsetX, 50f + seatHeight * (line - 1));
						if (seatRect.contains(x, y)) {

							String symbol = seats[line][row].getSeatSymbol();

							if (symbol.equals("*")) {	//空余座位
								// A free seat goes to the passenger at currentPersonIndex, which
								// must be a valid index into personSeats.
								SeatBean selectedSeat = personSeats.get(currentPersonIndex);
								// A passenger with a reserved seat keeps it; the tap only reports
								// that passenger and the seat as not selectable.
								if (!TextUtils.isEmpty(selectedSeat.getReservedSeatNum())) {	//已预选座位不可改变座位
									if(listener!=null){
										listener.onPersonSelected(currentPersonIndex);
										listener.onSeatSelected(seats[line][row], false);
									}
									handled = true;
								} else {
									seats[line][row].setSeatSymbol("@");
									// Line and row 0 mean the passenger had no seat yet. A
									// previous seat in this cabin type is freed in the grid, while
									// one in another cabin type is only reported as deselected.
									if (selectedSeat.getLine() != 0 && selectedSeat.getRow() != 0) {
										if(selectedSeat.getType() == seatType){	//选过的座位在当前舱位
											seats[selectedSeat.getLine()][selectedSeat.getRow()]
													.setSeatSymbol("*");
										}
										else{	//选过的座位不在当前舱位
											if(listener!=null){
												listener.onPersonDeselected(currentPersonIndex);
												listener.onSeatSelected(seats[line][row], false);
											}
										}
									}

									// Stores a copy, because seatRect is reused for every seat
									// drawn.
									selectedSeat.setRectF(new RectF(seatRect));
									selectedSeat.setSeatNo(seats[line][row].getSeatNum());
									selectedSeat.setLine(line);
									selectedSeat.setRow(row);
									selectedSeat.setType(seatType);
									if(listener!=null){
										listener.onPersonAdded(currentPersonIndex);
										listener.onSeatSelected(seats[line][row], false);
									}

									invalidate();

									handled = true;
								}

							} else if (symbol.equals("@")) {	//已选座位
								// Frees the cell, then finds the passenger in this cabin type
								// whose stored rectangle holds the tap and clears their seat;
								// indices in personSeats stay unchanged.
								seats[line][row].setSeatSymbol("*");
								for (int i = 0; i < personSeats.size(); i++) {
									RectF rectF = personSeats.get(i).getRectF();
									if (rectF == null || personSeats.get(i).getType() != seatType) {
										continue;
									}
									if (rectF.contains(x, y)) {
										SeatBean seatBean = personSeats.get(i);
										seatBean.setRectF(null);
										seatBean.setSeatNo(null);
										seatBean.setLine(0);
										seatBean.setRow(0);

										if(listener!=null){
											listener.onPersonRemoved(i);
										}

										invalidate();

										handled = true;
										break;
									}
								}
							} else if (symbol.equals("$")) {	//被选座位
								// The seat is matched to its passenger by line and row and
								// reported as selectable; nothing is reported or handled without a
								// listener.
								for (int i = 0; i < personSeats.size(); i++) {
									SeatBean sb = personSeats.get(i);
									
									if (sb.getLine() == line && sb.getRow() == row && listener != null) {
										listener.onPersonSelected(i);
										listener.onSeatSelected(seats[line][row], true);
										
										handled = true;
										break;
									}
								}
							} else if (symbol.equals("=") || symbol.equals("")||symbol.equals(" ")) {

							} else {
								// Any other symbol is a seat that cannot be chosen; the tap is
								// only reported.
								if (listener != null) {
									listener.onSeatSelected(seats[line][row], false);
								}
								handled = true;
							}
						}
					}
				}
				return handled;
			}

			@Override
			public void onShowPress(MotionEvent e) {

			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				boolean handled = true;
				// A drag step of more than 80 pixels in y while closed raises onPullDown; while
				// open and scrolled to the top, a step below -60 raises onPullUp; any other drag
				// scrolls.
				if(!isOpen && distanceY > 80 && listener!=null){
					listener.onPullDown();
				}else if(isOpen && getScrollY()==0 && distanceY < -60 && listener!=null){
					listener.onPullUp();
				}else{
					boolean scrolled = false;
					float dx = 0;
					float dy = 0;

					// Scrolling is clamped to the range 0 to measured width minus visible width,
					// e.g. width 900, view 720, scrollX 170 and distance 30 give dx = 900 - 720 -
					// 170 = 10; an axis that fits inside the view does not move.
					if (getWidth() > viewWidth) {
						if (getScrollX() + distanceX > getWidth() - viewWidth) {
							scrolled = true;
							dx = getWidth() - viewWidth - getScrollX();
						} else if (getScrollX() + distanceX < 0) {
							scrolled = true;
							dx = -getScrollX();
						} else {
							dx = distanceX;
							scrolled = true;
						}
					}

					if (getHeight() > viewHeight) {
						if (getScrollY() + distanceY > getHeight() - viewHeight) {
							scrolled = true;
							dy = getHeight() - viewHeight - getScrollY();
						} else if (getScrollY() + distanceY < 0) {
							scrolled = true;
							dy = -getScrollY();
						} else {
							dy = distanceY;
							scrolled = true;
						}
					}

					if (scrolled) {
						scrollBy((int) dx, (int) dy);
					} else {
						handled = false;
					}
				}
				return handled;
			}

			@Override
			public void onLongPress(MotionEvent e) {

			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				boolean handled = false;

				if (!scrollDisabled && (getWidth() >= viewWidth || getHeight() >= viewHeight)) {
					// Fling bounds match the drag clamp, and computeScroll then steps the scroller
					// on each frame.
					scroller.fling(getScrollX(), getScrollY(), (int) -velocityX, (int) -velocityY, 0,
							getWidth() - viewWidth, 0, getHeight() - viewHeight);
					invalidate();
					handled = true;
				}

				return handled;
			}

			@Override
			public boolean onDown(MotionEvent e) {
				boolean handled = false;
				// Returning false for the down event, while scrolling is disabled or
				// setEnable(true) has not been called, leaves it to super.onTouchEvent whether the
				// rest of the gesture is delivered.
				if (!scrollDisabled && enabled) {
					scroller.abortAnimation();
					handled = true;
				}

				return handled;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!gestureDetector.onTouchEvent(event)) {
			return super.onTouchEvent(event);
		}
		return true;
	}

	@Override
	public void computeScroll() {
		// Advances a fling started in onFling and keeps requesting frames until the scroller
		// finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		// The visible height leaves out 42dp of the given height.
		viewHeight = MeasureSpec.getSize(heightMeasureSpec) - Tools.dip2px(context, 42);
		if (viewWidth != 0 && viewHeight!=0 && seats != null && seats[0] != null) {
			// Two grid columns are label columns, with a 30-pixel margin on each side, e.g. width
			// 720 and 8 columns give (720 - 60) / 6 = 110.
			seatWidth = (viewWidth - 30 * 2) / (float) (seats[0].length - 2);
			
			// Bitmap width at the current seatHeight, keeping the bitmap's aspect ratio. It is
			// shrunk to leave a 3-pixel gap in the slot, then clamped to minSeatSize..maxSeatSize,
			// and clamping resets the slot width to width + 3.
			float width = seatHeight / seatBitmap.getHeight() * seatBitmap.getWidth();
			if (width > seatWidth - 3) {
				width = seatWidth - 3;
				seatHeight = width / seatBitmap.getWidth() * seatBitmap.getHeight();
			}
			
			if(width < minSeatSize){
				width = minSeatSize;
				seatWidth = width + 3;
				seatHeight = width / seatBitmap.getWidth() * seatBitmap.getHeight();
			}
			
			if(width > maxSeatSize){
				width = maxSeatSize;
				seatWidth = width + 3;
				seatHeight = width / seatBitmap.getWidth() * seatBitmap.getHeight();
			}
			setMeasuredDimension((int) (50 + 10 + seatWidth * (seats[0].length - 2)),
					(int) (50 + seatHeight * (seats.length - 1)));
			seatRect = new RectF(0,0,width,seatHeight);
			offsetX = (seatWidth - (seatRect.right - seatRect.left)) / 2;
			// Reserved seats of this cabin type get their rectangles here, so personSeats must be
			// set before the view is measured with seats.
			for (SeatBean seatBean : personSeats) {
				if(!TextUtils.isEmpty(seatBean.getReservedSeatNum()) && seatBean.getType() == seatType){
					seatRect.offsetTo(30f + offsetX + seatWidth * (seatBean.getRow() - 1), 50f + seatHeight * (seatBean.getLine() - 1));
					seatBean.setRectF(new RectF(seatRect));
				}
			}
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (seats != null) {
			// Labels draw first, and drawSeatNumbers then paints over the seat bitmaps.
			drawLabels(canvas);
			drawSeats(canvas);
			drawSeatNumbers(canvas);
		}
	}

	private void drawSeats(Canvas canvas) {
		for (int line = 1; line < seats.length; line++) {
			for (int row = 1; row < seats[line].length - 1; row++) {
				String symbol = seats[line][row] == null ? null : seats[line][row].getSeatSymbol();
				if (symbol != null) {
					seatRect.offsetTo(30f + offsetX + seatWidth * (row - 1), 50f + seatHeight * (line - 1));
					if (symbol.equals("*")) {	//空余座位
						canvas.drawBitmap(seatBitmap, seatSrcRect, seatRect, null);
					} else if (symbol.equals("@") || symbol.equals("$")) {	//已选座位
						canvas.drawBitmap(selectedBitmap, seatSrcRect, seatRect, null);
					} else if (symbol.equals("=") || symbol.equals("")||symbol.equals(" ")) {
						
					} else {		//不可选座位
						// A seat that cannot be chosen and matches selectedSeatNum is drawn with
						// its own bitmap and gets a description; others draw by seat type B or C,
						// and any other type draws nothing.
						if(selectedSeatNum!=null&&seats[line][row].getSeatNum()!=null&&seats[line][row].getSeatNum().equals(selectedSeatNum)){
							seats[line][row].setDescription("这是您已经完成选定的座位");
							canvas.drawBitmap(lastSelectBitmap, seatSrcRect, seatRect, null);
						}else{
							if(seats[line][row].getSeatType().equals("B")){
								canvas.drawBitmap(lockedBitmap, seatSrcRect, seatRect, null);
							}else if(seats[line][row].getSeatType().equals("C")){
								canvas.drawBitmap(occupiedBitmap, seatSrcRect, seatRect, null);
							}
						}
					}
				}
			}
		}
	}

	private void drawSeatNumbers(Canvas canvas) {
		if (personSeats != null) {
			for (int i = 0; i < personSeats.size(); i++) {
				SeatBean seatBean = personSeats.get(i);
				RectF rectF = seatBean.getRectF();
				if (seatBean.getType() == seatType && rectF != null) {
					// The circle radius is seatHeight/5, e.g. 20 for a height of 100; the number
					// shown is the passenger's position plus one.
					canvas.drawCircle(rectF.centerX(), rectF.centerY(), seatHeight * 2 / 5 / 2, circlePaint);
					String text = String.valueOf(i + 1);
					textPaint.setTextSize(16f);
					float textWidth = textPaint.measureText(text);
					Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

					canvas.drawText(text, rectF.centerX() - (textWidth / 2),
							rectF.centerY() + Math.abs(fontMetrics.bottom + fontMetrics.top) / 2, textPaint);
					// Restores size 20, which textHeight and the labels rely on.
					textPaint.setTextSize(20f);
				}
			}
		}
	}

	private void drawLabels(Canvas canvas) {
		for (int row = 1; row < seats[0].length - 1; row++) {
			String label = seats[0][row].getSeatNum();
			if (label != null) {
				// Centres each column label in its slot and vertically in the 50-pixel top band.
				canvas.drawText(label, 30 + seatWidth * (row - 1) + (seatWidth - textPaint.measureText(label)) / 2,
						(textHeight + 50) / 2, textPaint);
			}
		}

		for (int line = 1; line < seats.length; line++) {
			String label = seats[line][0].getSeatNum();
			String symbol = seats[line][0].getSeatSymbol();
			if (label != null || symbol != null) {
				if (label != null) {
					if (label.equals("E")) {
						// Exit lines draw the exit bitmap at both edges, inset by offsetX.
						seatRect.offsetTo(offsetX, 50f + seatHeight * (line - 1));
						canvas.drawBitmap(exitBitmap, seatSrcRect, seatRect, null);
						seatRect.offsetTo(getWidth() - offsetX - (seatRect.right - seatRect.left), 50f + seatHeight
								* (line - 1));
						canvas.drawBitmap(exitBitmap, seatSrcRect, seatRect, null);
					} else {
						// Line labels are centred in the 30-pixel margins on both sides.
						canvas.drawText(label, (30 - textPaint.measureText(label)) / 2,
								50f + seatHeight * (line - 1) + (seatHeight + textHeight) / 2, textPaint);
						canvas.drawText(label, getWidth() - 30 + (30 - textPaint.measureText(label)) / 2,
								50 + seatHeight * (line - 1) + (seatHeight + textHeight) / 2, textPaint);
					}
				}
				if (symbol != null && symbol.equals("E")) {
					seatRect.offsetTo(offsetX, 50f + seatHeight * (line - 1));
					canvas.drawBitmap(exitBitmap, seatSrcRect, seatRect, null);
					seatRect.offsetTo(getWidth() - offsetX - (seatRect.right - seatRect.left), 50f + seatHeight
							* (line - 1));
					canvas.drawBitmap(exitBitmap, seatSrcRect, seatRect, null);
				}
			}
		}
	}

	public void removeSeat(int currentPeople) {
		SeatBean seatBean = personSeats.get(currentPeople);
		// Restores the cell only if the passenger holds a seat in this cabin type; a reserved seat
		// turns to V, which drawing and taps handle like any other symbol that is not free.
		if (seatBean.getLine() != 0 && seatBean.getRow() != 0 && seatBean.getType() == seatType) {
			if(!TextUtils.isEmpty(seatBean.getReservedSeatNum())){	//已预选座位变成不可选
				seats[seatBean.getLine()][seatBean.getRow()].setSeatSymbol("V");
			}else{
				seats[seatBean.getLine()][seatBean.getRow()].setSeatSymbol("*");
			}
		}

		// Later passengers shift down one index, which changes the numbers drawn on their seats.
		personSeats.remove(currentPeople);
		invalidate();
	}

	public void setEnable(boolean enabled) {
		this.enabled = enabled;
	}
}

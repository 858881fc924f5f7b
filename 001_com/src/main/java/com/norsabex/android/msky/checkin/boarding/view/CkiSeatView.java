/*
 * Draws a seat map from a CkiSeatInfo grid and marks passengers' seats with numbered circles. Row
 * 0 holds column labels, and column 0 holds row labels or exit marks. The first and last columns
 * are never drawn as seats. onMeasure derives the column width and seat size, clamps them to the
 * min and max sizes, and stores a rectangle on each matching passenger seat. onDraw draws labels,
 * then seats chosen by symbol, then the numbers on top. Touches go to a GestureDetector, and the
 * Scroller animates scrolling. setSeats and setPersonSeats must run before the grid is measured.
 */
package com.norsabex.android.msky.checkin.boarding.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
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
import com.braranor.android.lib.common.s2c.CkiSeatInfo;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.checkin.R;

import java.util.List;

public class CkiSeatView extends View{
	Scroller scroller;
	private Context context;
	private GestureDetector gestureDetector;
	private Paint circlePaint;
	CkiSeatInfo[][] seats;
	float columnWidth;
	int viewWidth,viewHeight;
	private TextPaint textPaint;
	private float textHeight;
	/**
	 * Decoded once in initView. Each bitmap is drawn using seatRect, which is sized from
	 * seatBitmap, as its source rectangle.
	 */
	private Bitmap seatBitmap,selectedBitmap,unavailableBitmap,exitBitmap,lockedBitmap,occupiedBitmap,lastSelectedBitmap;
	private Rect seatRect;
	/**
	 * Scratch rectangle, created in onMeasure. It is moved with offsetTo before each draw, and
	 * copies of it are kept on SeatBean objects.
	 */
	RectF seatRectF;
	/**
	 * Horizontal margin that centers a seat inside its column.
	 */
	float leftOffset;
	List<SeatBean> personSeats;
	//已经被选中的座位
	private String selectedSeatNum;
	
	boolean isOpen;
	
	boolean selectable;
	//是否启用
	boolean enabled;
	//选择第几个人座位
	int currentPersonIndex;
	
	/**
	 * Static, so the constructor of the latest instance sets these limits for every instance.
	 */
	private static int minSeatSize = 50, maxSeatSize = 150;
	
	OnSeatViewListener seatListener;

	/**
	 * Resets scrolling and requests a new measure, because the column width depends on the grid
	 * size.
	 */
	public void setSeats(CkiSeatInfo[][] seats) {
		this.seats = seats;
		scrollTo(0, 0);
		requestLayout();
		invalidate();
	}
	
	/**
	 * Changes which seat is drawn with lastSelectedBitmap.
	 */
	public void setSelectedSeatNum(String seatNum){
		this.selectedSeatNum = seatNum;
		scrollTo(0, 0);
		requestLayout();
		invalidate();
	}
	public void setType(int type){
		seatType = type;
	}
	
	//座位类型
	int seatType;
	/**
	 * Must be non-null before onMeasure runs with seats, because onMeasure iterates it.
	 */
	public void setPersonSeats(List<SeatBean> personSeats) {
		this.personSeats = personSeats;
	}
	
	public void addPersonSeat(SeatBean seat){
		personSeats.add(seat);
		if(personSeats.size()>1){
			if(null!=seat.getReservedSeatNum()&&seat.getReservedSeatNum().length()>0){
				if(seat.getType()==seatType){
					seatRectF.offsetTo(columnWidth*(seat.getRow()-1)+leftOffset+30, 50+seatHeight*(seat.getLine()-1));
					seat.setRectF(new RectF(seatRectF));
				}
			}
			
		}
		invalidate();
	}

	public void setCurrentPersionIndex(int currentPersonIndex){
		this.currentPersonIndex = currentPersonIndex;
		
	}
	
	public CkiSeatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		final TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.Ume_seatView);
		// getDimension returns pixels; 50 and 150 px apply when the attribute is absent.
		minSeatSize = (int) a.getDimension(R.styleable.Ume_seatView_min_seat_size, 50);
		maxSeatSize = (int) a.getDimension(R.styleable.Ume_seatView_max_seat_size, 150);
		this.context = context;
		a.recycle();
		initView(context);
	}

	private void initView(Context context) {
		scroller = new Scroller(context);
		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(0xff606366); 
		textPaint.setTextSize(20);
		textPaint.setStyle(Paint.Style.STROKE);//设置绘制样式
		Paint.FontMetrics fm=textPaint.getFontMetrics();
		// Text is vertically centered by placing the baseline at (box height + textHeight) / 2.
		textHeight = Math.abs(fm.bottom+fm.top);
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setColor(Color.WHITE);
		Resources resources = context.getResources();
		seatBitmap = BitmapFactory.decodeResource(resources, R.drawable.seat);
		selectedBitmap = BitmapFactory.decodeResource(resources, R.drawable.seat_select);
		unavailableBitmap = BitmapFactory.decodeResource(resources, R.drawable.seat_unblable);
		exitBitmap = BitmapFactory.decodeResource(resources, R.drawable.seat_exit);
		lockedBitmap = BitmapFactory.decodeResource(resources, R.drawable.seat_locked);
		occupiedBitmap = BitmapFactory.decodeResource(resources, R.drawable.seat_occupy);
		lastSelectedBitmap = BitmapFactory.decodeResource(resources, R.drawable.seat_last_select);
		seatRect = new Rect(0,0,seatBitmap.getWidth(),seatBitmap.getHeight());
		gestureDetector = new GestureDetector(context,new SeatGestureListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events the gesture detector consumes stop here; the rest go to View's default handling.
		boolean result = gestureDetector.onTouchEvent(event);
		if (result) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void computeScroll() {
		// Runs on each redraw while the scroller animates, moving the view and posting another
		// redraw until the animation ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * Static and changed by onMeasure, so each measure starts from the last computed height, not
	 * from 100.
	 */
	static float seatHeight = 100;
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		// 42 dp is taken from the available height; viewHeight is only checked for zero.
		viewHeight = MeasureSpec.getSize(heightMeasureSpec)-StringUtils.dip2px(context, 42.0F);
		if (viewWidth == 0 || viewHeight == 0 || seats == null || seats == null
				|| seats[0] == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		
		//左右各留30用于行标
		columnWidth = (viewWidth-30*2)/(float)(seats[0].length-2);
		// w is the bitmap width scaled to seatHeight, keeping the aspect ratio. If w exceeds
		// columnWidth - 3, it shrinks to leave a 3 px gap. With a 1080 px width and 8 grid
		// columns, columnWidth = 1020 / 6 = 170.
		float w = (seatHeight/ (float) seatBitmap.getHeight()*(float)seatBitmap.getWidth());
		if(w>columnWidth - 3){
			w = columnWidth - 3;
			seatHeight = (w / (float)seatBitmap.getWidth()*(float)seatBitmap.getHeight());
		}
		
		// The min and max clamps override the width-derived column. columnWidth becomes w + 3, so
		// the measured width can differ from the spec. A w of 160 with a 150 max gives columnWidth
		// 153.
		if(w < minSeatSize){
			w = minSeatSize;
			columnWidth = w + 3;
			seatHeight = (w / (float)seatBitmap.getWidth()*(float)seatBitmap.getHeight());
		}
		
		if(w > maxSeatSize){
			w = maxSeatSize;
			columnWidth = w + 3;
			seatHeight = (w / (float)seatBitmap.getWidth()*(float)seatBitmap.getHeight());
		}

		// Width is the seat columns plus 30 px margins on each side. Height is a 50 px header plus
		// one seatHeight per seat row.
		setMeasuredDimension((int)(columnWidth*(seats[0].length-2)+30*2), (int)( 50+seatHeight* (seats.length-1)));

		seatRectF = new RectF(0,0,w,seatHeight);
		// left is 0 here, so this is (columnWidth - w) / 2. A 170 px column with a 100 px seat
		// gives 35.
		leftOffset = (columnWidth - seatRectF.right -seatRectF.left) / 2 ;
		for(SeatBean seat:personSeats){
			if(null!=seat.getReservedSeatNum()&&seat.getReservedSeatNum().length()>0){
				if(seat.getType()==seatType){
					seatRectF.offsetTo(columnWidth*(seat.getRow()-1)+leftOffset+30, 50+seatHeight*(seat.getLine()-1));
					seat.setRectF(new RectF(seatRectF));
				}
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(null==seats){
			return;
		}
		// Drawn in this order so the numbered circles sit on top of the seats.
		drawLabels(canvas);
		drawSeats(canvas);
		drawPersonNumbers(canvas);
	}
	
	private void drawSeats(Canvas canvas) {
		// Starts at row 1 and stops before the last column, skipping the label row and both label
		// columns.
		for(int i=1;i<seats.length;i++){
			for(int j=1;j<seats[i].length-1;j++){
				String type = null;
				if(null!=seats[i][j]){
					type = seats[i][j].getSeatSymbol();
				}
				
				if(type==null){
					continue;
				}
				seatRectF.offsetTo(columnWidth*(j-1)+leftOffset+30, 50+seatHeight*(i-1));
				// "*" draws a plain seat and "@" or "$" a selected one. "=", "" and " " draw
				// nothing. Any other symbol draws lastSelectedBitmap when its number matches
				// selectedSeatNum; otherwise seat type "B" draws locked, "C" draws occupied, and
				// other types draw nothing.
				if(type.equals("*")){
					canvas.drawBitmap(seatBitmap, seatRect, seatRectF, null);
				}else if(type.equals("@")||type.equals("$")){
					canvas.drawBitmap(selectedBitmap, seatRect, seatRectF, null);
				}else if(type.equals("=")||type.equals("")||type.equals(" ")){
					//这些符号不绘制
				}else{	
					if(selectedSeatNum!=null&&seats[i][j].getSeatNum()!=null&&seats[i][j].getSeatNum().equals(selectedSeatNum)){
						// Drawing also writes a fixed description onto the seat model.
						seats[i][j].setDescription("这是您已经完成选定的座位");
						canvas.drawBitmap(lastSelectedBitmap, seatRect, seatRectF, null);
					}else{
						if(seats[i][j].getSeatType().equals("B")){ 
							//B为锁定座位
							canvas.drawBitmap(lockedBitmap, seatRect, seatRectF, null);
						}else if(seats[i][j].getSeatType().equals("C")){
							canvas.drawBitmap(occupiedBitmap, seatRect, seatRectF, null);
						}           
					}
				}
			}
		}
	}
	
	private void drawPersonNumbers(Canvas canvas) {
		if (personSeats != null) {
			for (int i = 0; i < personSeats.size(); i++) {
				SeatBean seat = personSeats.get(i);
				RectF rect = seat.getRectF();
				if(seat.getType()==seatType){
					if (rect != null) {
						// The radius is seatHeight / 5, so 20 px for a 100 px seat. The number
						// shown is the list index + 1, so removing a passenger renumbers everyone
						// after them.
						canvas.drawCircle(rect.centerX(), rect.centerY(), seatHeight*2/5/2, circlePaint);
						
						String num = String.valueOf(i + 1);
						// textPaint is shared with the labels, so the size drops to 16 for the
						// number and goes back to 20 afterwards.
						textPaint.setTextSize(16);
						float width = textPaint.measureText(num);
						Paint.FontMetrics fm=textPaint.getFontMetrics();
						float height = Math.abs(fm.bottom+fm.top);
						canvas.drawText(String.valueOf(num), rect.centerX()-width/2, rect.centerY() + height / 2, textPaint);
						textPaint.setTextSize(20);
					}
				}
			}
		}
	}
	
	private void drawLabels(Canvas canvas) {
		for(int i=1;i<seats[0].length-1;i++){
			String seatNumber = seats[0][i].getSeatNum();
			if(seatNumber!=null){
				float width = textPaint.measureText(seatNumber);
				// Centers each column label in its column; the baseline (textHeight + 50) / 2
				// centers it in the 50 px header.
				canvas.drawText(seatNumber, columnWidth*(i-1)+(columnWidth-width)/2+30, (textHeight+50)/2, textPaint);
			}
		}
		
		for(int i=1;i<seats.length;i++){
			String seatNumber = seats[i][0].getSeatNum();
			String seatSymbol = seats[i][0].getSeatSymbol();
			if(seatNumber==null&&seatSymbol==null){
				continue;
			}
			//绘制左右路标，比如"A"
			if(seatNumber!=null){
				// A row label of "E" puts exit bitmaps at both edges instead of text; the right
				// one mirrors the left across the view width.
				if(seatNumber.equals("E")){
					//出口标识
					seatRectF.offsetTo(leftOffset, 50+seatHeight*(i-1));
					canvas.drawBitmap(exitBitmap, seatRect, seatRectF, null);
					seatRectF.offsetTo(getWidth()-leftOffset-seatRectF.right-seatRectF.left, 50+seatHeight*(i-1));
					canvas.drawBitmap(exitBitmap, seatRect, seatRectF, null);
				}else{
					// Centers the label inside the 30 px margin, on the left and again on the
					// right.
					canvas.drawText(seatNumber, (30-textPaint.measureText(seatNumber))/2, 50+seatHeight*(i-1)+(seatHeight+textHeight)/2, textPaint);
					canvas.drawText(seatNumber, getWidth()-30+(30-textPaint.measureText(seatNumber))/2, 50+seatHeight*(i-1)+(seatHeight+textHeight)/2, textPaint);
				}
			}
			
	
			//绘制左右各自一个exitBitmap的绘制
			if(seatSymbol!=null&&seatSymbol.equals("E")){
				//舱门或紧急出口
				seatRectF.offsetTo(leftOffset, 50+seatHeight*(i-1));
				canvas.drawBitmap(exitBitmap, seatRect, seatRectF, null);
				seatRectF.offsetTo(getWidth()-leftOffset-seatRectF.right-seatRectF.left, 50+seatHeight*(i-1));
				canvas.drawBitmap(exitBitmap, seatRect, seatRectF, null);
			}
		}
	}
	
	/**
	 * A zero line or row means no seat was chosen, so the grid is left alone. Otherwise the seat's
	 * symbol is reset, using line and row directly as grid indices: "V" if it had a reserved
	 * number, else "*". Removing the entry shifts the numbers shown for later passengers.
	 */
	public void  removePersonSeat(int posi){
		SeatBean seatBean =  personSeats.get( posi );
		if(0!=seatBean.getLine()&&0!=seatBean.getRow()&&seatBean.getType()==seatType){
			//恢复座位符号
			if(null!=seatBean.getReservedSeatNum()&&seatBean.getReservedSeatNum().length()>0){
				seats[seatBean.getLine()][seatBean.getRow()].setSeatSymbol("V");
			}else{
				seats[seatBean.getLine()][seatBean.getRow()].setSeatSymbol("*");
			}
			
		}
		personSeats.remove(posi);
		invalidate();
	}
	
	public interface OnSeatViewListener {
		/**
		 * 选定seatInfo.
		 */
		void onSeatSelected(CkiSeatInfo seatInfo, boolean isLast);
		
		void onSeatUnavailable(int type);
		
		void onSeatLocked(int type);

		void onConfirm();
		
		void onCancel();
		
		void onPersonSeatSelected(int posi);
		
		void onPersonSeatRemoved(int personIndex);
	}
	
	public void setOnSeatViewListener(OnSeatViewListener listener) {
		this.seatListener = listener;
	}
	
	public void setIsOpen(boolean isOpen) {
		this.isOpen = isOpen;	
	}
	
	/**
	 * Sets enabled, not isOpen, despite the parameter name.
	 */
	public void setEnable(boolean isOpen) {
		this.enabled = isOpen;
	}

}

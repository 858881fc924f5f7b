/*
 * Draws a sliding on/off switch from three bitmaps: an off background, an on background and a
 * knob, each configurable through styleable attributes. Touch input goes first to a
 * GestureDetector, which handles flings and taps on the knob; other events are drag steps, and
 * releasing a drag snaps the knob to the nearer end. Each state change starts a Scroller
 * animation, and computeScroll moves the knob rect frame by frame. When the scroll ends, the
 * listener gets the new state if changeFlag was set. onMeasure sizes the knob to the view height
 * and places it from isSwitchOpen.
 */
package com.braranor.android.lib.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.braranor.android.lib.common.R;

public class TogglePswSwitch extends View implements GestureDetector.OnGestureListener {

	private Rect rect;// 小圆球按钮所在的矩形
	private Rect rectBg;// 开关背景所在矩形
	private Rect rectBgS;// 开关背景源图所在矩阵
	private Rect rects;// 小圆球图源所在矩阵
	private Bitmap bmp_bg_off;// 开关背景图图源
	private int downX;// 上一次触屏点的X坐标
	private Paint paint;// 画笔对象
	private Scroller scroller;// 滚动对象
	private setSwitchStateChange switchstatelistener;// 切换监听器
	
	private boolean changeFlag; // 标记切换开关的状态
	private boolean isSwitchOpen; // 存储开关的状态，true代表开关为ON的状态
	private boolean isSwitchMove;// 开关滑块是否在移动

	private GestureDetector detector;
	private Bitmap bmp_bg_on;
	private Bitmap bmp_btn;
	private int buttonHeight;
	private int buttonWidth;

	// 对外切换接口
	public interface setSwitchStateChange {
		public void onChange(boolean isOpend);
	}

	public TogglePswSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
        // Each missing attribute falls back to a bundled drawable. Only resource ids are kept, so
        // the TypedArray can be recycled before the bitmaps are decoded.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Ume_SwitchBtn);
        int offId = typedArray.getResourceId(R.styleable.Ume_SwitchBtn_bg_off_resource, R.drawable.toggle_btn_off_background);
        int onId = typedArray.getResourceId(R.styleable.Ume_SwitchBtn_bg_on_resource, R.drawable.toggle_btn_on_background);
        int btntesourceId = typedArray.getResourceId(R.styleable.Ume_SwitchBtn_bt_resource, R.drawable.switch_bg);
        typedArray.recycle();
		bmp_bg_off = BitmapFactory.decodeResource(getResources(), offId);
        bmp_bg_on = BitmapFactory.decodeResource(getResources(), onId);
        bmp_btn = BitmapFactory.decodeResource(getResources(), btntesourceId);
		init(context);

	}

	// 初始化
	private void init(Context context) {

		scroller = new Scroller(context);
		detector = new GestureDetector(this);

		rect = new Rect();
		rects = new Rect();
		// The source rects cover whole bitmaps, so drawBitmap scales them into rectBg and rect.
		rectBgS = new Rect(0, 0, bmp_bg_off.getWidth(), bmp_bg_off.getHeight());
		rects = new Rect(0, 0, bmp_btn.getWidth(), bmp_btn.getHeight());
		paint = new Paint();

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int w = getMeasuredWidth();
		int h = getMeasuredHeight();

        // The knob is scaled to the view height, keeping its aspect ratio. A 60x40 bitmap in an 80
        // px tall view becomes 120x80. This reads the measured size, not the measure specs.
        float fraction  = (float) h/bmp_btn.getHeight();
        buttonHeight = (int) (bmp_btn.getHeight()*fraction);
        buttonWidth = (int) (bmp_btn.getWidth()*fraction);
		rect.set(0, 0, buttonWidth, buttonHeight);
		// This is the only place that positions the knob from isSwitchOpen alone, so a state set
		// through setSwithchState shows up at the next measure.
		if (isSwitchOpen)
			rect.offsetTo(w - buttonWidth, 0);
			
		rectBg = new Rect(0, 0, w, h);

		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// The background follows the knob's position, not isSwitchOpen, so it flips as soon as a
		// drag carries the knob's center past the middle.
		if(rect.centerX() > getWidth()/2)
			canvas.drawBitmap(bmp_bg_on, rectBgS, rectBg, paint);
		else
		canvas.drawBitmap(bmp_bg_off, rectBgS, rectBg, paint);
		canvas.drawBitmap(bmp_btn, rects, rect, paint);
	}

	@Override
	public void computeScroll() {
		// 判断Scroller是否执行完毕：
		if (scroller.computeScrollOffset()) {
			// 滚动未结束时移动滑块并重绘
			if (!scroller.isFinished()) {
				int offsetX = scroller.getCurrX();
				rect.offsetTo(offsetX, 0);
				postInvalidate();
			}
			// 滚动结束后通知状态变化
			else if(switchstatelistener != null)
			{
                if(changeFlag)
				switchstatelistener.onChange(isSwitchOpen);
			}
		} 

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When the detector handles the event (a fast fling or a tap on the knob), the manual drag
		// code is skipped. onDown returns false, so ACTION_DOWN always falls through to the drag
		// start below.
		if (detector.onTouchEvent(event)) {
		
		} else {
			int x = (int) event.getX();
			int y = (int) event.getY();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A drag starts only when the press lands on the knob. changeFlag is reset here so
				// that only a real state change gets reported.
				if (rect.contains(x, y)) {
					downX = x;
					isSwitchMove = true;
					changeFlag = false;
					invalidate();
				}
				break;
			case MotionEvent.ACTION_MOVE:

				if(isSwitchMove)
				{
					// Moves the knob by the delta since the last event and then clamps its left
					// edge to the range 0 to width minus buttonWidth.
					int offsetX = x - downX;
					downX = x;
					rect.offset(offsetX, 0);

					if(rect.left < 0){
						rect.offsetTo(0, 0);
					}else if(rect.left > getWidth() - buttonWidth){
						rect.offsetTo(getWidth() - buttonWidth, 0);
					}
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
                if(isSwitchMove)
                {
                    isSwitchMove = false;
                    // Snaps to the nearer end in 150 ms. Example: width 200 and an 80 px knob at
                    // left 70 give a center of 110, which is past 100, so the knob scrolls 50 px
                    // to left 120 and the switch turns on.
                    if (rect.centerX() > getWidth() / 2) {
                        scroller.startScroll(rect.left, 0, getWidth()- buttonWidth
                                - rect.left, 0, 150);
                        if(!isSwitchOpen)
                            {
                            isSwitchOpen = true;
                            changeFlag = true;
                            }
                    } else {
                        scroller.startScroll(rect.left, 0, (-rect.left), 0, 150);
                        if(isSwitchOpen)
                        {
                            isSwitchOpen = false;
                            changeFlag = true;
                        }
                    }
                    invalidate();
                }
				break;
			}
		}
		// Always consumes the event, so the view keeps receiving the rest of the gesture.
		return true;
	}

    public void setSwithchState(boolean status) {
        // Only stores the state, with no redraw, scroll or listener call; the knob moves at the
        // next onMeasure.
        isSwitchOpen = status;
    }

	/** Same as setOnSwitchStateChangeListener. */
	public void setOnToggleListener(setSwitchStateChange listener) {
		setOnSwitchStateChangeListener(listener);
	}

	//使用 接口方式 设置切换监听器
	public void setOnSwitchStateChangeListener(setSwitchStateChange listener) {
		this.switchstatelistener = listener;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Any horizontal fling faster than 500 px/s toggles the state in either direction, using
		// the Scroller's default duration.
		if (Math.abs(velocityX) > 500) {
			changeFlag =true;
			if (isSwitchOpen) {
				isSwitchOpen = false;
				scroller.startScroll(rect.left, 0, (-rect.left), 0);
			} else {
				isSwitchOpen = true;
				scroller.startScroll(rect.left, 0, getWidth()
						- buttonWidth - rect.left, 0);
			}
			isSwitchMove = false;
			postInvalidate();			
			return true;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		// Only taps on the knob toggle the switch; taps elsewhere on the track return false.
		if(rect.contains(x, y))
		{
			changeState();
			isSwitchMove = false;
			return true;
		}
		return false;
	
	}
	
	/**
	 * Flips the state and scrolls the knob to the opposite end; computeScroll calls the listener
	 * when that scroll finishes.
	 */
	public void changeState()
	{
		if (isSwitchOpen) {
			isSwitchOpen = false;
			scroller.startScroll(rect.left, 0, (-rect.left), 0);
            changeFlag =true;
		} else {
			isSwitchOpen = true;
			scroller.startScroll(rect.left, 0, getWidth()
					- buttonWidth - rect.left, 0);
            changeFlag =true;
		}
		postInvalidate();
	}
    public boolean getSwitchStat(){ return isSwitchOpen;}
}

/*
 * Draws a horizontal strip of up to six numbered passenger names with an add button, and turns
 * taps and long presses on it into listener calls through a GestureDetector. The measured width is
 * split into seven equal slots: names fill slots 0 to 5 and slot 6 holds the add or confirm
 * button. A long press enters edit mode, which adds name backgrounds, per-name delete icons and
 * the confirm button. Tapping a delete icon starts a 500 ms slide animation in onDraw, after which
 * the name is removed. setNames must be called before the view is measured or drawn, because
 * layoutItems and onDraw read the names and the background bitmap that setNames builds.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;

import com.braranor.android.lib.common.log.AppLog;
import com.norsabex.android.msky.checkin.R;

import java.util.ArrayList;
import java.util.List;

public class CheckinfoPersonView extends View {
	private final int labelGap = 15;
	private final int verticalGap = 20;
	private final int deleteDuration = 500;
	private final int circleRadius = 12;

	public interface OnPersonActionListener {
		void onEditStart();

		void onSureClick();

		void onAddClick();

		void onDeleteClick(int position);

		void onItemSelected(int position);
	}

	private GestureDetector gestureDetector;
	private OnPersonActionListener actionListener;

	private Paint titlePaint, bgPaint, circlePaint;
	private TextPaint indexPaint;
	private TextPaint namePaint;
	private int contentWidth;
	private float contentTop;
	private int contentHeight;
	private Bitmap addButtonBitmap, sureButtonBitmap;
	private Rect buttonBounds;
	private Bitmap deleteBitmap;
	private Bitmap nameBackground;
	private boolean addButtonEnabled;
	private List<String> names;
	private List<Rect> deleteRects;
	private Rect addButtonRect;
	private int itemWidth;
	private boolean editMode = false;
	/**
	 * -1 when no deletion is running; otherwise the position in names being animated out, which
	 * blocks taps until onDraw removes it.
	 */
	private int deletingIndex = -1;
	/**
	 * Pixels by which items after deletingIndex are shifted left in the current frame.
	 */
	private int deleteOffset;
	private long deleteStartTime;
	private int selectPosition;

	private float textSize;
	private float textHeight;
	private float indexTextHeight;
	private float indexTextWidth;
	private RectF nameRect;

	
	
	public RectF getNameRectF(){
		return nameRect;
	}
	public Rect getRect_addButton(){
		return addButtonRect;
	}
	public CheckinfoPersonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.Norsabex);
		// textSize must be read before initPaints, which applies it to the name and title paints
		// and derives textHeight from it; 20 px is used when the attribute is absent.
		textSize = a.getDimension(R.styleable.Norsabex_textSize, 20);
		initPaints(context);
		a.recycle();
	}

	/**
	 * Renders the checkinfo_bg drawable, stretched to width x height, into a new ARGB bitmap that
	 * drawItem can then draw directly.
	 */
	private Bitmap createBackgroundBitmap(int width, int height) {
		Drawable drawable = getResources().getDrawable(
				R.drawable.checkinfo_bg);
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Rebuilds hit areas from itemWidth and the bitmap sizes. Each name except position 0 gets one
	 * delete rect, centred on the right edge of that name's background, so deleteRects.get(i)
	 * belongs to position i+1. The add button rect is a square whose side is the height minus
	 * contentTop, centred in slot 6. With itemWidth 100, height 80 and contentTop 10, the side is
	 * 70 and the rect spans x 615 to 685.
	 */
	private void layoutItems() {
		deleteRects.clear();
		for (int i = 1; i < names.size(); i++) {
			int left = itemWidth * i
					+ (itemWidth + nameBackground.getWidth()) / 2
					- deleteBitmap.getWidth() / 2;
			deleteRects.add(new Rect(left, 0, left + deleteBitmap.getWidth(),
					deleteBitmap.getHeight()));
		}

		addButtonRect = new Rect(
				(int) (itemWidth * 6 + ((itemWidth - (getMeasuredHeight() - contentTop)) / 2f)),
				(int) contentTop,
				(int) (itemWidth * 6 + ((itemWidth + (getMeasuredHeight() - contentTop)) / 2f)),
				getMeasuredHeight());
	}

	private void initPaints(Context context) {
		namePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		namePaint.setColor(0xFF656565);
		namePaint.setTextSize(textSize);
		namePaint.setStyle(Style.FILL);
		FontMetrics fm = namePaint.getFontMetrics(); // 得到系统默认字体属性
		// Ascent is negative, so bottom plus top leaves descent minus ascent magnitude; top -20
		// and bottom 5 give a height of 15.
		textHeight = Math.abs(fm.bottom + fm.top); // 获得字体高度

		titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		titlePaint.setColor(0xFF656565);
		titlePaint.setTextSize(textSize);
		titlePaint.setStyle(Style.FILL);

		bgPaint = new Paint();

		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setColor(0xFFCECECE);

		indexPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		indexPaint.setTextSize(16);
		indexPaint.setColor(0xFF656565);
		// Width of one digit, used to centre the position number horizontally in its circle.
		indexTextWidth = indexPaint.measureText("0");
		FontMetrics indexFm = indexPaint.getFontMetrics(); // 得到系统默认字体属性
		indexTextHeight = Math.abs(indexFm.bottom + indexFm.top); // 获得字体高度

		deleteBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.checkinfo_delete);
		// Content starts half a delete icon down, so the icons drawn at y 0 overlap the top edge
		// of the name backgrounds.
		contentTop = deleteBitmap.getHeight() / 2;

		deleteRects = new ArrayList<Rect>();

		addButtonBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.checkinfo_addbutton);
		sureButtonBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.checkinfo_surebutton);
		// Taken from the add bitmap but also used as the source rect when drawing the sure bitmap.
		buttonBounds = new Rect(0, 0, addButtonBitmap.getWidth(),
				addButtonBitmap.getHeight());

		gestureDetector = new GestureDetector(context,
				new OnGestureListener() {
					@Override
					public boolean onDown(MotionEvent e) {
						// Returning true claims the gesture so that its later events reach the
						// detector.
						return true;
					}

					@Override
					public boolean onSingleTapUp(MotionEvent e) {
						// Taps are ignored while a delete animation runs, so positions stay stable
						// until onDraw removes the name.
						if (deletingIndex >= 0)
							return false;
						int clickX = (int) e.getX();
						int clickY = (int) e.getY();
						if (editMode) {
							// In edit mode the button slot acts as confirm; it leaves edit mode
							// only when a listener is set.
							if (addButtonRect.contains(clickX, clickY)
									&& actionListener != null) {
								editMode = false;
								actionListener.onSureClick();
								invalidate();
								return true;
							}

							for (int i = 0; i < deleteRects.size(); i++) {
								if (deleteRects.get(i).contains(clickX, clickY)) {
									// Delete rect i belongs to name position i+1, because position
									// 0 has no delete icon.
									deletingIndex = i + 1;
									if (actionListener != null)
										actionListener.onDeleteClick(i + 1);
									deleteStartTime = System
											.currentTimeMillis();
									invalidate();
									return true;
								}
							}
						} else {
							// Add fires only when the names list is not at six entries, the button
							// is enabled and a listener exists.
							if (addButtonRect.contains(clickX, clickY)
									&& names.size() != 6 && addButtonEnabled
									&& actionListener != null) {
								actionListener.onAddClick();
								return true;
							} else {
								// The slot comes from x alone; with itemWidth 100, x 250 selects
								// position 2. Slot 6, or any slot past the last name, is ignored.
								int index = clickX / itemWidth;
								if (index < names.size()) {
									selectPosition = index;
									if (actionListener != null)
										actionListener
												.onItemSelected(selectPosition);
									invalidate();
									return true;
								}
							}
						}
						return false;
					}

					@Override
					public void onShowPress(MotionEvent e) {
					}

					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {
						return false;
					}

					@Override
					public void onLongPress(MotionEvent e) {
						// Enters edit mode on every long press, even when already editing, and
						// notifies the listener each time.
						editMode = true;
						invalidate();
						if (actionListener != null)
							actionListener.onEditStart();
					}

					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						return false;
					}
				});
	}

	private void drawSureButton(Canvas canvas) {
		canvas.drawBitmap(sureButtonBitmap, buttonBounds, addButtonRect, null);
	}

	/**
	 * 画名称
	 */
	
	private void drawItem(Canvas canvas, int index, int deleteOffset) {
		// Draws one name shifted left by deleteOffset: its background in edit mode, a numbered
		// circle, the name to the right of the circle, and the delete icon in edit mode.
		String name = names.get(index);
		float textLineWidth = namePaint.measureText(name);
		if (editMode)
			canvas.drawBitmap(nameBackground, index * itemWidth
					+ (itemWidth - nameBackground.getWidth()) / 2
					- deleteOffset, contentTop, null);
		// The circle centre is the left end of the centred block of name plus radius; the name
		// text starts two radii further right.
		float textLeft = itemWidth * index + (itemWidth - textLineWidth - circleRadius) / 2f
				- deleteOffset;
		float top= contentTop + verticalGap+textHeight/2;
		AppLog.d("drawNames", "left--right"+textLeft+"--"+textLeft+textLineWidth+"48");
		// nameRect, exposed through getNameRectF, records only position 1's area, widened by four
		// radii; it stays null until a second name has been drawn.
		if(index==1){
			nameRect = new RectF(textLeft,top,textLeft+textLineWidth+circleRadius*4,top+textSize) ;
		}
		// All items share these paints, so the highlight colours are set for this item only and
		// restored right after drawing it.
		if(selectPosition ==index){
			namePaint.setColor(0xFF7AB754);
			circlePaint.setColor(0xFF7AB754);
			indexPaint.setColor(0xFFFFFFFF);
			canvas.drawCircle(textLeft, top, circleRadius, circlePaint);
			canvas.drawText(String.valueOf(index + 1), textLeft -indexTextWidth/2 , top  + indexTextHeight / 2,
					indexPaint);
			canvas.drawText(name, textLeft + 2 * circleRadius, contentTop+textHeight + verticalGap,
					namePaint);
			indexPaint.setColor(0xFF656565);
			namePaint.setColor(0xFF656565);
			circlePaint.setColor(0xFFCECECE);
		}else{
			canvas.drawCircle(textLeft, contentTop+ verticalGap+textHeight/2, circleRadius, circlePaint);
			canvas.drawText(String.valueOf(index + 1), textLeft -indexTextWidth/2 , top  + indexTextHeight / 2,
					indexPaint);
			canvas.drawText(name, textLeft + 2 * circleRadius, contentTop+textHeight + verticalGap,
					namePaint);
		}
		if (editMode) {
			// Position 0 never gets a delete icon, and the item being deleted loses its icon
			// during the animation.
			if (deletingIndex == index || index == 0)
				return; // 正在删除的这个不显示
			canvas.drawBitmap(deleteBitmap, index * itemWidth
					+ (itemWidth + nameBackground.getWidth()) / 2
					- deleteBitmap.getWidth() / 2 - deleteOffset, 0, null);
		}
	}

	private void resizeNameBackground(List<String> names) {
		// All backgrounds share one bitmap, sized to the widest name plus the circle and 30 px of
		// padding. The delete rects depend on its width, so layoutItems runs again afterwards.
		float maxWidth = 0;
		for (String name : names) {
			float textLineWidth = namePaint.measureText(name);
			if (textLineWidth > maxWidth)
				maxWidth = textLineWidth;
		}
		nameBackground = createBackgroundBitmap(
				(int) (2 * circleRadius + maxWidth + 30),
				(int) (textHeight + 2 * verticalGap));
		layoutItems();
		invalidate();
	}

	/**
	 * UNSPECIFIED takes the preferred size, AT_MOST the smaller of preferred and offered, and
	 * EXACTLY the offered size.
	 */
	private int chooseSize(int measureSpec, int preferred) {
		int result;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		switch (specMode) {
		case MeasureSpec.UNSPECIFIED:
			result = preferred;
			break;
		case MeasureSpec.AT_MOST:
			result = preferred < specSize ? preferred : specSize;
			break;
		case MeasureSpec.EXACTLY:
			result = specSize;
			break;
		default:
			result = preferred;
		}
		return result;
	}

	private void drawAddButton(Canvas canvas) {
		String title = "同行人选座";
		
		float titleWidth = titlePaint.measureText(title);
		float top= contentTop + verticalGap + textHeight/2;
		canvas.drawText(title, contentWidth-(float)1.5*titleWidth, top+10+ indexTextHeight / 2, titlePaint);
		// Moves addButtonRect left of its slot-6 spot by 1.2 caption widths; the tap test reads
		// this moved rect, so hits match the last drawn position.
		addButtonRect.set(
				(int) (itemWidth * 6 + ((itemWidth - (getMeasuredHeight() - contentTop)) / 2f)) - (int) (1.2* titleWidth),
				(int) contentTop, (int) (itemWidth * 6 + ((itemWidth + (getMeasuredHeight() - contentTop)) / 2f))
						- (int) (1.2 * titleWidth), getMeasuredHeight());
		AppLog.d("drawAddButton", addButtonRect.left+"--"+addButtonRect.right);
		canvas.drawBitmap(addButtonBitmap, buttonBounds, addButtonRect, null);
	}

	public int getSelectPosition() {
		return selectPosition;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (deletingIndex >= 0) {
			long now = System.currentTimeMillis();
			if (now < deleteStartTime + deleteDuration) {
				// The offset grows linearly to one itemWidth; with itemWidth 100 and 250 ms
				// elapsed it is 50.
				deleteOffset = (int) (((float) (now - deleteStartTime))
						/ deleteDuration * itemWidth);
			} else {
				// Removes the name from the very list passed to setNames, which is stored without
				// copying. The last delete rect is dropped because the rects are tied to slots,
				// not to names.
				names.remove(deletingIndex);
				deleteRects.remove(deleteRects.size() - 1);
				deletingIndex = -1;
				deleteOffset = 0;
				invalidate();
			}
		}
		for (int index = 0; index < names.size(); index++) {
			// Items after the deleted one slide left over it; the deleted one and those before it
			// stay in place.
			if (deletingIndex < index)
				drawItem(canvas, index, deleteOffset);
			else
				drawItem(canvas, index, 0);
		}
		if (editMode)
			drawSureButton(canvas);
		else if (names.size() != 6 && addButtonEnabled)
			drawAddButton(canvas);
		// When the last item is deleted nothing slides over it, so a bgPaint rect grows from the
		// right to cover it. invalidate keeps frames coming until the animation ends.
		if (deletingIndex >= 0) {
			if (deletingIndex == names.size() - 1)
				canvas.drawRect(itemWidth * names.size() - deleteOffset, 0,
						itemWidth * names.size(), getHeight(), bgPaint);
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With Integer.MAX_VALUE preferred, AT_MOST takes all of the offered width.
		contentWidth = chooseSize(widthMeasureSpec, Integer.MAX_VALUE);
		contentHeight = chooseSize(
				heightMeasureSpec,
				(int) (getPaddingTop()
						+ getPaddingBottom() + textHeight + contentTop + 2
						* verticalGap));
		setMeasuredDimension(contentWidth, contentHeight);
		// Seven slots: six for names and one for the button.
		itemWidth = getMeasuredWidth() / 7;

		layoutItems();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gestureDetector.onTouchEvent(event))
			return true;
		return super.onTouchEvent(event);
	}

	/**
	 * Redraws only when the value actually changes.
	 */
	public void setAddButtonEnable(boolean enable) {
		if (addButtonEnabled != enable) {
			addButtonEnabled = enable;
			invalidate();
		}
	}

	/**
	 * Colour of the rect that covers the last item while it is being deleted; setting it does not
	 * trigger a redraw.
	 */
	public void setBgColor(int color) {
		bgPaint.setColor(color);
	}

	public void setNames(List<String> names) {
		this.names = names;
		resizeNameBackground(names);
	}

	public void setOnClickItemListener(OnPersonActionListener l) {
		actionListener = l;
	}

	/**
	 * Not checked against names; a position with no name leaves nothing highlighted.
	 */
	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
		invalidate();
	}
}

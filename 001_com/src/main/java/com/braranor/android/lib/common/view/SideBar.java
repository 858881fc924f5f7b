package com.braranor.android.lib.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter bar beside an indexed list: it draws its letters (A..Z and # unless setLetters gives
 * others) top to bottom, and while touched tells its listener the letter under the finger, shows
 * that letter in the given TextView and highlights it.
 */
public class SideBar extends View {

	/** Told the letter under the finger while the bar is touched. */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private static final String[] DEFAULT_LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private String[] letters = DEFAULT_LETTERS;
	private OnTouchingLetterChangedListener listener;
	private TextView textView;
	private int choose = -1;
	private final Paint paint = new Paint();
	private int textColor = Color.parseColor("#666666");
	private int touchColor = Color.parseColor("#3399FF");
	private int textSize = 30;
	private Typeface typeface = Typeface.DEFAULT;
	private int touchedBackgroundRes;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setLetters(String[] letters) {
		this.letters = letters;
		invalidate();
	}

	public String[] getLetters() {
		return letters;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setTextColor(int color) {
		textColor = color;
		invalidate();
	}

	public void setTouchColor(int color) {
		touchColor = color;
	}

	/** The letters' size, in pixels. */
	public void setTextSize(int size) {
		textSize = size;
		invalidate();
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
		invalidate();
	}

	/** The bar's background while touched. */
	public void setTouchedBackgroundDrawableResource(int resId) {
		touchedBackgroundRes = resId;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters == null || letters.length == 0) {
			return;
		}
		int height = getHeight();
		int width = getWidth();
		int singleHeight = height / letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.reset();
			paint.setColor(i == choose ? touchColor : textColor);
			paint.setTypeface(typeface);
			paint.setAntiAlias(true);
			paint.setTextSize(textSize);
			if (i == choose) {
				paint.setFakeBoldText(true);
			}
			float x = width / 2f - paint.measureText(letters[i]) / 2f;
			float y = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], x, y, paint);
		}
	}

	/** The index of the letter at height y of the bar, kept within the letters. */
	int letterIndexAt(float y) {
		int index = (int) (y / getHeight() * letters.length);
		return Math.max(0, Math.min(letters.length - 1, index));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (letters == null || letters.length == 0 || getHeight() == 0) {
			return true;
		}
		int index = letterIndexAt(event.getY());
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				setBackgroundDrawable(new ColorDrawable(0x00000000));
				choose = -1;
				invalidate();
				if (textView != null) {
					textView.setVisibility(View.INVISIBLE);
				}
				break;
			default:
				if (touchedBackgroundRes != 0) {
					setBackgroundResource(touchedBackgroundRes);
				}
				if (index != choose) {
					if (listener != null) {
						listener.onTouchingLetterChanged(letters[index]);
					}
					if (textView != null) {
						textView.setText(letters[index]);
						textView.setVisibility(View.VISIBLE);
					}
					choose = index;
					invalidate();
				}
				break;
		}
		return true;
	}
}

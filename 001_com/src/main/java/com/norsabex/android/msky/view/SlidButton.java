/*
 * On/off switch drawn from a track bitmap and a thumb bitmap for each state. ACTION_DOWN inside
 * the track starts a drag and ACTION_MOVE moves the thumb with the finger. ACTION_UP sets checked
 * from the half of the track where the finger lifted, and the listener is called only if the value
 * changed. onDraw places the thumb at the drag position or, when idle, at one end.
 */
package com.norsabex.android.msky.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norsabex.android.msky.app.R;

public class SlidButton extends View implements View.OnTouchListener
{

	private Bitmap backgroundOn;

	private Bitmap backgroundOff;

	private Bitmap thumbOff;

	private Bitmap thumbOn;

	boolean checked = false;

	private boolean dragging = false;

	private float currentX;

	private float downX;

	OnCheckChangedListener changeListener;

	boolean hasListener = false;

	private int thumbTop = 5;

	public SlidButton(Context context)
	{
		super(context);
		loadBitmaps();
	}

	public SlidButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Also registers the touch and click listeners, so setChecked, which calls this again,
	 * registers them again.
	 */
	private void loadBitmaps()
	{
		backgroundOn = BitmapFactory.decodeResource(getResources(),
				R.drawable.equip_rent_checked_top);
		backgroundOff = BitmapFactory.decodeResource(getResources(),
				R.drawable.equip_rent_checked_bottom);
		thumbOff = BitmapFactory.decodeResource(getResources(), R.drawable.slid_button_thumb_off);
		thumbOn = BitmapFactory.decodeResource(getResources(), R.drawable.equip_rent_checked_middle);
		setOnTouchListener(this);
		setOnClickListener(clickListener);
	}

	/**
	 * Clears checked without redrawing or calling the listener, and always returns false.
	 */
	static boolean resetChecked(SlidButton button)
	{
		button.checked = false;
		return false;
	}

	public final void setOnCheckChangedListener(OnCheckChangedListener listener)
	{
		hasListener = true;
		changeListener = listener;
	}

	public final void setChecked(boolean isChecked)
	{
		checked = isChecked;
		loadBitmaps();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{

		float x = 0.0F;
		super.onDraw(canvas);
		Paint paint = new Paint();
		if (currentX < backgroundOn.getWidth() / 2)
		{
			canvas.drawBitmap(backgroundOff, 4, thumbTop, paint);
		}
		else
		{
			canvas.drawBitmap(backgroundOn, 4, thumbTop, paint);
		}
		if (dragging)
		{
			// While dragging, the thumb is centered on the finger and capped at the track's right
			// edge.
			if (currentX >= backgroundOn.getWidth())
			{
				x = backgroundOn.getWidth() - thumbOff.getWidth() / 2;
			}
			else
			{
				x = currentX - thumbOff.getWidth() / 2;
			}
		}
		else
		{
			if (checked)
			{
				x = backgroundOn.getWidth() - thumbOff.getWidth() + 8;
			}
			else
			{
				x = -4;
			}
		}
		// Clamp example with a 100 px track and a 40 px thumb: a finger at 90 gives 70, which is
		// above 60, so x becomes 68, the same place a checked idle thumb uses.
		if (x < 0.0F)
		{
			x = -4.0F;
		}
		else if (x > backgroundOn.getWidth() - thumbOff.getWidth())
		{
			x = backgroundOn.getWidth() - thumbOff.getWidth() + 8;
		}
		if (checked)
		{
			canvas.drawBitmap(backgroundOn, 4, thumbTop, paint);
			canvas.drawBitmap(thumbOn, x, 0, paint);
		}
		else
		{
			canvas.drawBitmap(backgroundOff, 4, thumbTop, paint);
			canvas.drawBitmap(thumbOff, x, 0, paint);
		}
	}

	public boolean onTouch(View v, MotionEvent mEvent)
	{
		boolean flag = true;
		switch (mEvent.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// A touch beyond the track's right or bottom edge returns false without starting a
			// drag.
			if (mEvent.getX() > backgroundOn.getWidth() || mEvent.getY() > backgroundOn.getHeight())
			{
				return false;
			}
			else
			{
				dragging = true;
				downX = mEvent.getX();
				currentX = downX;
				flag = true;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			currentX = mEvent.getX();
			break;

		case MotionEvent.ACTION_UP:
			dragging = false;
			boolean flag1 = checked;
			// Example: with a 100 px track, lifting at x 50 or more turns the switch on.
			if (mEvent.getX() >= (float) (backgroundOn.getWidth() / 2))
			{
				checked = true;
			}
			else
			{
				checked = false;
			}
			if (hasListener && flag1 != checked)
			{
				changeListener.onCheckChanged(checked);
			}
			flag = true;
			break;
		}
		invalidate();
		return flag;
	}

	private final OnClickListener clickListener = new SlidButtonClickListener(this);

	public void setOnClickListener(OnClickListener l)
	{
		super.setOnClickListener(l);
	}

}

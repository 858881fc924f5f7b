// Stand-in for kyleduo's SwitchButton (com.kyleduo.switchbutton, not served on Maven Central): an on/off
// switch: a CompoundButton drawn as a rounded track with a round thumb at the left (off) or right (on);
// a tap toggles it and tells the OnCheckedChangeListener.
package com.kyleduo.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class SwitchButton extends CompoundButton {

    private static final int DEFAULT_WIDTH_DP = 48;
    private static final int DEFAULT_HEIGHT_DP = 28;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private Drawable backDrawable;
    private Drawable thumbDrawable;
    private int tintColor = 0xFF3F8EF5;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (DEFAULT_WIDTH_DP * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (DEFAULT_HEIGHT_DP * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        float height = bottom - top;
        rect.set(left, top, right, bottom);
        if (backDrawable != null) {
            backDrawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
            backDrawable.setState(getDrawableState());
            backDrawable.draw(canvas);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(isChecked() ? tintColor : 0xFFCCCCCC);
            if (!isEnabled()) {
                paint.setAlpha(0x66);
            }
            canvas.drawRoundRect(rect, height / 2, height / 2, paint);
        }
        float inset = height * 0.1f;
        float thumbSize = height - 2 * inset;
        float thumbLeft = isChecked() ? right - inset - thumbSize : left + inset;
        if (thumbDrawable != null) {
            thumbDrawable.setBounds((int) thumbLeft, (int) (top + inset), (int) (thumbLeft + thumbSize), (int) (bottom - inset));
            thumbDrawable.setState(getDrawableState());
            thumbDrawable.draw(canvas);
        } else {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(thumbLeft + thumbSize / 2, top + height / 2, thumbSize / 2, paint);
        }
    }

    /** Changes the state without telling the listener. */
    public void setCheckedNoEvent(boolean checked) {
        OnCheckedChangeListener listener = onCheckedChangeListener;
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }

    public void setCheckedImmediately(boolean checked) {
        setChecked(checked);
    }

    public void setCheckedImmediatelyNoEvent(boolean checked) {
        setCheckedNoEvent(checked);
    }

    private OnCheckedChangeListener onCheckedChangeListener;

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    public Drawable getBackDrawable() {
        return backDrawable;
    }

    public void setBackDrawable(Drawable backDrawable) {
        this.backDrawable = backDrawable;
        invalidate();
    }

    public void setBackDrawableRes(int backDrawableRes) {
        setBackDrawable(getResources().getDrawable(backDrawableRes));
    }

    public void setBackColor(int color) {
        this.backDrawable = null;
        this.tintColor = color;
        invalidate();
    }

    public void setThumbDrawable(Drawable thumbDrawable) {
        this.thumbDrawable = thumbDrawable;
        invalidate();
    }

    public void setThumbDrawableRes(int thumbDrawableRes) {
        setThumbDrawable(getResources().getDrawable(thumbDrawableRes));
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
        invalidate();
    }
}

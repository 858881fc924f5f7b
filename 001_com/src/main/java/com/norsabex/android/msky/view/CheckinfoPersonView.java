package com.norsabex.android.msky.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The passenger strip over the older seat map: one box a passenger name (the chosen one marked)
 * and, where fellow passengers may be added, a "+" box at the end. A tapped name is chosen and
 * told to the listener; "+" asks it to add one.
 */
public class CheckinfoPersonView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float boxWidth;
    private final float boxHeight;
    private GestureDetector detector;
    private List<String> names = new ArrayList<String>();
    private int selectedIndex;
    private boolean addEnabled;
    private PassengerSeatListener listener;

    public CheckinfoPersonView(Context context) {
        this(context, null);
    }

    public CheckinfoPersonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        boxWidth = 80 * density;
        boxHeight = 40 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * density);
        initView();
    }

    /** Sets up the touch handling (taps on names and on "+"). */
    public void initView() {
        if (detector != null) {
            return;
        }
        detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int index = (int) (e.getX() / boxWidth);
                if (index < names.size()) {
                    setSelectedIndex(index);
                    if (listener != null) {
                        listener.onPassengerSelected(index);
                    }
                } else if (index == names.size() && addEnabled && listener != null) {
                    listener.openCommonContacts();
                }
                return true;
            }
        });
    }

    /** The names shown (the view shows this very list; refresh after changing it). */
    public void setPassengerNames(List<String> names) {
        this.names = names;
        refresh();
    }

    public void setListener(PassengerSeatListener listener) {
        this.listener = listener;
    }

    public void setAddEnabled(boolean addEnabled) {
        this.addEnabled = addEnabled;
        refresh();
    }

    /** A passenger was added to the list: the strip grows. */
    public void notifyPassengerAdded() {
        refresh();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int boxes = names.size() + (addEnabled ? 1 : 0);
        setMeasuredDimension(resolveSize((int) (boxes * boxWidth), widthMeasureSpec),
                resolveSize((int) boxHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF box = new RectF();
        for (int i = 0; i <= names.size(); i++) {
            if (i == names.size() && !addEnabled) {
                break;
            }
            box.set(i * boxWidth + 4, 4, (i + 1) * boxWidth - 4, boxHeight - 4);
            paint.setColor(i == selectedIndex && i < names.size() ? Color.rgb(33, 150, 243) : Color.rgb(224, 224, 224));
            canvas.drawRoundRect(box, 8, 8, paint);
            paint.setColor(i == selectedIndex && i < names.size() ? Color.WHITE : Color.DKGRAY);
            String text = i < names.size() ? String.valueOf(names.get(i)) : "+";
            canvas.drawText(text, box.centerX(), box.centerY() + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return (detector != null && detector.onTouchEvent(event)) || super.onTouchEvent(event);
    }
}

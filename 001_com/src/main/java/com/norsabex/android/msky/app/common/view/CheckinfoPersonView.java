/*
 * Draws one row of numbered names plus a button, splitting the width into seven equal slots. Slot
 * i holds name i, and slot 6 holds the add button or, in delete mode, the sure button. setNames
 * stores the list, sizes a shared background bitmap to the widest name and lays out the
 * delete-badge rects; onMeasure recomputes the slot width and rebuilds them. A delete runs for 500
 * ms inside onDraw, sliding later names left by one slot. It then removes the entry from the very
 * list passed to setNames. Touches go to a GestureDetector built around CheckinfoGestureListener.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.view.CheckinfoGestureListener;
import com.braranor.android.lib.common.log.AppLog;

import java.util.ArrayList;
import java.util.List;

public class CheckinfoPersonView extends View {
    List<String> names;
    int selectPosition;

    int itemWidth;
    Rect addButtonRect;
    long animStartTime;

    private int contentWidth;
    private int contentHeight;

    private TextPaint namePaint;
    private float fontHeight;

    private Paint bgPaint;

    private Bitmap deleteBitmap;
    private float topOffset;

    private Bitmap addButtonBitmap;
    private Rect addButtonBounds;
    private Bitmap sureButtonBitmap;

    private Paint titlePaint;
    private Paint circlePaint;
    private TextPaint numberPaint;
    private float numberWidth;
    private float numberHeight;
    private RectF nameRectF;

    private float textSize;
    private int animOffset;

    private Bitmap nameBackground;
    List<Rect> deleteRects;
    private GestureDetector gestureDetector;

    ItemActionListener clickListener;

    private final int itemGap = 15;
    private final int topMargin = 20;
    private final int animDuration = 500;

    private final int circleRadius = 12;

    public CheckinfoPersonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Norsabex);
        // The text size comes from the styled attributes, with 20 px when absent. It must be read
        // before initPaints, which sizes the text paints and fontHeight from it.
        textSize = typedArray.getDimension(11, 20);
        initPaints(context);
        typedArray.recycle();
    }

    public void setBgColor(int color) {
        bgPaint.setColor(color);
    }

    public void setOnClickItemListener(ItemActionListener listener) {
        this.clickListener = listener;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        invalidate();
    }

    public interface ItemActionListener {
        public void onSureButtonClick();

        public void onCancel();

        public void onItemClick(int position);

        public void onItemDelete(int position);

        public void onAddButtonClick();
    }

    public void setNames(List<String> names) {
        this.names = names;
        layoutNames(names);
    }

    // index of the item being removed by the delete animation, -1 when idle
    int deletePosition = -1;
    /**
     * When true, each name gets the background bitmap and every name except the first gets a
     * delete badge, and slot 6 shows the sure button instead of the add button.
     */
    boolean deleteMode = false;

    private void layoutNames(List<String> tempNames) {
        float maxWidth = 0;
        for (String item : tempNames) {
            float eachLength = namePaint.measureText(item);
            if (eachLength > maxWidth) {
                maxWidth = eachLength;
            }
        }
        // Background height is the text height plus topMargin on both sides. Its width adds the
        // circle diameter and itemGap on both sides, so a widest name of 60 px gives 24 + 60 + 30
        // = 114 px.
        float baseLine = fontHeight + topMargin * 2;
        float baseCircle = circleRadius * 2 + maxWidth + itemGap * 2;
        nameBackground = createNameBackground((int) baseCircle, (int) baseLine);
        layoutDeleteRects();
        invalidate();
    }

    private void layoutDeleteRects() {
        deleteRects.clear();
        // Starts at 1 because the first name never gets a badge, matching drawItem; rect k-1
        // belongs to name k.
        for (int i = 1; names != null && i < names.size(); i++) {
            int size = deleteBitmap.getWidth();
            // The badge is centred on the right edge of the name background, at the slot centre
            // plus half the background width. With itemWidth 100 and a 114 px background, name 1's
            // badge centres at 100 + 107 = 207.
            int initLeft = i * itemWidth + (itemWidth + nameBackground.getWidth()) / 2 - size / 2;
            deleteRects.add(new Rect(initLeft, 0, initLeft + deleteBitmap.getWidth(), deleteBitmap.getHeight()));
        }
        // A square whose side is the measured height minus topOffset, centred in the seventh slot
        // and running from topOffset to the bottom. It depends on getMeasuredHeight, so onMeasure
        // rebuilds it.
        addButtonRect = new Rect((int) (itemWidth * 6 + (itemWidth - (this.getMeasuredHeight() - topOffset)) / 2f), (int) topOffset,
                (int) (itemWidth * 6 + (itemWidth + (this.getMeasuredHeight() - topOffset)) / 2f), this.getMeasuredHeight());
    }

    private Bitmap createNameBackground(int width, int height) {
        // The drawable is stretched once into a bitmap so onDraw can draw it under every name
        // without redrawing the drawable.
        Drawable drawable = getResources().getDrawable(R.drawable.checkinfo_bg);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private void initPaints(Context context) {
        namePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        namePaint.setColor(0xFF656565);
        namePaint.setTextSize(textSize);
        namePaint.setStyle(Paint.Style.FILL);
        Paint.FontMetrics fm = namePaint.getFontMetrics();
        // The absolute sum of the top and bottom metrics serves as the text height in all layout
        // math of this view.
        fontHeight = Math.abs(fm.top + fm.bottom);

        titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(0xFF656565);
        titlePaint.setTextSize(textSize);
        titlePaint.setStyle(Paint.Style.FILL);

        bgPaint = new Paint();

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(0xFFCECECE);

        numberPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        numberPaint.setTextSize(16);
        numberPaint.setColor(0xFF656565);
        // The width of one digit, used to centre the index number inside each circle.
        numberWidth = numberPaint.measureText("0");
        Paint.FontMetrics fm1 = numberPaint.getFontMetrics();
        numberHeight = Math.abs(fm1.top + fm1.bottom);

        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.checkinfo_delete);
        // Half the badge height is reserved above the content, so badges drawn at y 0 overlap the
        // top of the name backgrounds.
        topOffset = deleteBitmap.getHeight() / 2;
        deleteRects = new ArrayList<Rect>();
        addButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.checkinfo_addbutton);
        sureButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.checkinfo_surebutton);
        addButtonBounds = new Rect(0, 0, addButtonBitmap.getWidth(), addButtonBitmap.getHeight());
        gestureDetector = new GestureDetector(context, new CheckinfoGestureListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector consumes stop here; all others fall back to the default View
        // handling.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width prefers Integer.MAX_VALUE, so it fills an AT_MOST bound. The height prefers
        // the minimum that fits padding, text, badge offset and both margins.
        contentWidth = resolveSpecSize(widthMeasureSpec, Integer.MAX_VALUE);
        int minHeight = (int) (getPaddingTop() + getPaddingBottom() + fontHeight + topOffset + topMargin * 2);
        contentHeight = resolveSpecSize(heightMeasureSpec, minHeight);
        setMeasuredDimension(contentWidth, contentHeight);
        // Seven slots per row, so 700 px gives itemWidth 100; the badge and button rects use this,
        // hence the rebuild right after.
        itemWidth = getMeasuredWidth() / 7;
        layoutDeleteRects();
    }

    private int resolveSpecSize(int measureSpec, int preferredSize) {
        // AT_MOST takes the smaller of the preferred and spec sizes, EXACTLY takes the spec size,
        // and UNSPECIFIED takes the preferred size.
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int size;
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                if (preferredSize < specSize) {
                    size = preferredSize;
                } else {
                    size = specSize;
                }
                break;
            case MeasureSpec.EXACTLY:
                size = specSize;
                break;
            default:
                size = preferredSize;
                break;

        }
        return size;
    }

    boolean addButtonEnabled;

    public void setAddButtonEnable(boolean enable) {
        // Redraws only when the value actually changes.
        if (this.addButtonEnabled != enable) {
            addButtonEnabled = enable;
            this.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before setNames.
        if (names == null) {
            return;
        }

        if (deletePosition >= 0) {
            // At 250 ms into the 500 ms run with itemWidth 100, animOffset is 50 px. After that
            // the entry is removed and the last badge rect is dropped; rects depend only on index,
            // so the rest stay valid. The offset then resets and one more frame is requested.
            long currentTime = System.currentTimeMillis();
            if (currentTime < animStartTime + animDuration) {
                animOffset = (int) ((float) (currentTime - animStartTime) / (float) animDuration * itemWidth);
            } else {
                names.remove(deletePosition);
                deleteRects.remove(deleteRects.size() - 1);
                deletePosition = -1;
                animOffset = 0;
                invalidate();
            }
        }
        for (int i = 0; i < names.size(); i++) {
            // Names up to and including the one being deleted stay put; only later names slide
            // left by animOffset into the freed slot.
            if (deletePosition >= i) {
                drawItem(canvas, i, 0);
            } else {
                drawItem(canvas, i, animOffset);
            }
        }

        if (deleteMode) {
            drawSureButton(canvas);
        } else if (names.size() != 6 && addButtonEnabled) {
            drawAddButton(canvas);
        }

        if (deletePosition >= 0) {
            // When the removed name is the last one, nothing slides over it, so a bgPaint rect
            // grows from the right of its slot to wipe it out.
            if (deletePosition == names.size() - 1) {
                canvas.drawRect(itemWidth * names.size() - animOffset, 0, itemWidth * names.size(), getHeight(), bgPaint);
            }
            // Requests a frame every draw while a delete runs, which is what advances animOffset.
            invalidate();
        }
    }

    private void drawSureButton(Canvas canvas) {
        canvas.drawBitmap(sureButtonBitmap, addButtonBounds, addButtonRect, null);
    }

    private void drawAddButton(Canvas canvas) {
        String text = "同行人选座";
        float baseWidth = titlePaint.measureText(text);
        float baseHeight = topOffset + topMargin + fontHeight / 2f;
        canvas.drawText(text, contentWidth - 1.5f * baseWidth, baseHeight + 10 + numberHeight / 2f, titlePaint);
        // Moves the button left from its slot-6 place by 1.2 times the label width so the label
        // fits beside it. Since this mutates the shared rect, getRect_addButton returns the
        // shifted bounds after a draw.
        addButtonRect.set((int) (itemWidth * 6 + (itemWidth - (this.getMeasuredHeight() - topOffset)) / 2f) - (int) (baseWidth * 1.2),
                (int) topOffset,
                (int) (itemWidth * 6 + (itemWidth + (this.getMeasuredHeight() - topOffset)) / 2f) - (int) (baseWidth * 1.2),
                this.getMeasuredHeight());
        AppLog.debug("drawAddButton", addButtonRect.left + "--" + addButtonRect.right);
        canvas.drawBitmap(addButtonBitmap, addButtonBounds, addButtonRect, null);
    }

    private void drawItem(Canvas canvas, int i, int animOffset) {
        String text = names.get(i);
        float textWidth = namePaint.measureText(text);
        if (deleteMode) {
            canvas.drawBitmap(nameBackground, i * itemWidth + (itemWidth - nameBackground.getWidth()) / 2 - animOffset, topOffset, null);
        }
        // Centres a block of text width plus 12 in the slot. left is the number circle's centre,
        // and the name is drawn 24 px (the circle diameter) to its right.
        float left = i * itemWidth + (itemWidth - textWidth - 12) / 2f- animOffset;
        float baseHeight = topOffset + topMargin + fontHeight / 2f;
        AppLog.debug("drawNames", "left--right" + left + "--" + left + textWidth + 48);
        if (i == 1) {
            // Only name 1's area is stored, reaching 48 px past its text; getNameRectF stays null
            // until a frame with at least two names is drawn.
            nameRectF = new RectF(left, baseHeight, textWidth + left + 48, baseHeight + textSize);
        }
        // Recolours the shared paints for the selected item and resets them right after, so the
        // following items draw in grey.
        if (selectPosition == i) {
            namePaint.setColor(0xFF7AB754);
            circlePaint.setColor(0xFF7AB754);
            numberPaint.setColor(0xFFFFFFFF);
            canvas.drawCircle(left, baseHeight, circleRadius, circlePaint);
            canvas.drawText(String.valueOf(i + 1), left - numberWidth / 2f, baseHeight + numberHeight / 2f, numberPaint);
            canvas.drawText(text, left + 24, topOffset + fontHeight + topMargin, namePaint);
            numberPaint.setColor(0xFF656565);
            namePaint.setColor(0xFF656565);
            circlePaint.setColor(0xFFCECECE);
        } else {
            canvas.drawCircle(left, topOffset + topMargin + fontHeight / 2f, circleRadius, circlePaint);
            canvas.drawText(String.valueOf(i + 1), left - numberWidth / 2f, baseHeight + numberHeight / 2f, numberPaint);
            canvas.drawText(text, left + 24, topOffset + fontHeight + topMargin, namePaint);
        }
        // The badge x matches layoutDeleteRects but also moves with animOffset; name 0 and the
        // name being removed get none.
        if (deleteMode && deletePosition != i && i != 0) {
            canvas.drawBitmap(deleteBitmap, i * itemWidth + (itemWidth + nameBackground.getWidth()) / 2 - deleteBitmap.getWidth() / 2 - animOffset, 0, null);
        }
    }

    public Rect getRect_addButton() {
        return addButtonRect;
    }

    public RectF getNameRectF() {
        return nameRectF;
    }
}

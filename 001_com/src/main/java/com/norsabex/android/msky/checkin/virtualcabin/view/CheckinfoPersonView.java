/*
 * Draws a row of passenger names in equal cells, seven per view width, each with a numbered
 * circle, plus an add or confirm button in the last cell. setNames sizes a shared background
 * bitmap to the widest name and builds the delete-icon and button hit rects. onMeasure splits the
 * width into seven cells and repeats that layout, so setNames must run before the first measure.
 * While removingPosition is set, onDraw slides the later names left over half a second, then
 * removes the entry from the caller's list. Touches go first to a GestureDetector built with a
 * SeatGestureListener on this view.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view;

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

import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.checkin.R;

import java.util.ArrayList;
import java.util.List;

public class CheckinfoPersonView extends View {
    private final int textGap = 15;
    /**
     * Vertical gap in pixels below contentTop before the name row; it is counted twice in the
     * default height.
     */
    private final int topGap = 20;
    /**
     * Length of the removal slide in milliseconds.
     */
    private final int animDuration = 500;
    /**
     * Radius of the numbered circle; drawName also uses it to centre the circle and name together
     * in a cell.
     */
    private final int circleRadius = 12;

    private int viewWidth, viewHeight;
    private TextPaint numberPaint;
    private float digitWidth, digitHeight;
    /**
     * Held by reference, not copied: onDraw removes the deleted name from this same list once the
     * slide ends.
     */
    List<String> names;
    private Paint circlePaint, bgPaint, titlePaint;
    private RectF nameRect;
    private Bitmap backgroundBitmap, deleteBitmap;
    boolean editMode = false;
    private Bitmap addBitmap,sureButtonBitmap;
    private float contentTop;
    private float nameTextHeight;
    private Rect bitmapRect;
    private int animOffset;
    /**
     * -1 means no removal is in progress; otherwise it is the index being removed, and
     * animStartTime holds the System.currentTimeMillis() start of its slide.
     */
    int removingPosition = -1;
    long animStartTime;
    private TextPaint namePaint;
    private float textSize;
    int cellWidth;
    /**
     * Hit rects for the delete icons; entry k belongs to name k+1, since the first name has no
     * delete icon.
     */
    List<Rect> deleteRects;
    Rect addButtonRect;
    boolean addButtonEnabled;
    OnItemActionListener itemListener;
    /**
     * Index whose circle and name are drawn highlighted.
     */
    int selectPosition;
    private GestureDetector gestureDetector;
    public CheckinfoPersonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Norsabex);
        // textSize must be read before initPaints, which applies it to namePaint and titlePaint
        // and derives nameTextHeight from it; the default is 20 px.
        textSize = a.getDimension(R.styleable.Norsabex_textSize, 20);
        initPaints(context);
        a.recycle();
    }

    public void setBgColor(int color) {
        bgPaint.setColor(color);
    }


    public void setOnClickItemListener(OnItemActionListener listener) {
        this.itemListener = listener;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int position) {
        this.selectPosition = position;
        invalidate();
    }

    public void setNames(List<String> names) {
        this.names = names;
        measureNames(names);
    }

    /**
     * The background is the widest name plus 24 px on the left (circle and gap) and 30 px on the
     * right, and text height plus 40 tall; e.g. a widest name of 100 px gives a bitmap 154 px
     * wide.
     */
    private void measureNames(List<String> names) {
        float maxLen = 0;
        for (String name : names) {
            float namelen = namePaint.measureText(name);
            if (namelen > maxLen) {
                maxLen = namelen;
            }
        }
        backgroundBitmap = createBackground((int) (24 + maxLen + 30), (int) (nameTextHeight + 40));
        layoutItems();
        invalidate();
    }

    /**
     * Each delete icon is centred on the right edge of its cell's background; e.g. cellWidth 100,
     * background 154, icon 30, i 1 gives left 100 + 127 - 15 = 212.
     */
    private void layoutItems() {
        deleteRects.clear();
        for (int i = 1; i < names.size(); i++) {
            int left = cellWidth * i + (cellWidth + backgroundBitmap.getWidth()) / 2 - deleteBitmap.getWidth() / 2;
            deleteRects.add(new Rect(left, 0, left + deleteBitmap.getWidth(), deleteBitmap.getHeight()));
        }
        // The add button is a square whose side is the height below contentTop, centred in the
        // seventh cell; e.g. height 80, contentTop 15, cellWidth 100 gives 617 to 682.
        float temph__w = getMeasuredHeight() - contentTop;
        addButtonRect = new Rect((int) (cellWidth * 6 + (cellWidth - temph__w) / 2), (int) contentTop, (int) (cellWidth * 6 + (cellWidth + temph__w) / 2), getMeasuredHeight());
    }

    /**
     * Stretches the checkinfo_bg drawable over a new ARGB_8888 bitmap of the given size.
     */
    private Bitmap createBackground(int width, int height) {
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
        Paint.FontMetrics fontMetrics = namePaint.getFontMetrics();
        // Used as the text height in every layout sum; it is the absolute value of top + bottom,
        // not bottom - top.
        nameTextHeight = Math.abs(fontMetrics.top + fontMetrics.bottom);

        titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(0xFF656565);
        titlePaint.setTextSize(textSize);
        titlePaint.setStyle(Paint.Style.FILL);

        bgPaint = new Paint();

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(0xFFCECECE);

        numberPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Circle digits use a fixed 16 px size, whatever textSize is.
        numberPaint.setTextSize(16);
        numberPaint.setColor(0xFF656565);
        digitWidth = numberPaint.measureText("0");
        Paint.FontMetrics metricsForNumber = numberPaint.getFontMetrics();
        digitHeight = Math.abs(metricsForNumber.top + metricsForNumber.bottom);
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.checkinfo_delete);
        // Delete icons are drawn from y 0, so starting the content half an icon lower leaves them
        // straddling the top of the name backgrounds.
        contentTop = deleteBitmap.getHeight() / 2;
        deleteRects = new ArrayList<Rect>();
        addBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.checkinfo_addbutton);
        sureButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.checkinfo_surebutton);
        // Source rect of the add bitmap; drawSureButton also uses it as the source rect for the
        // sure bitmap.
        bitmapRect = new Rect(0, 0, addBitmap.getWidth(), addBitmap.getHeight());
        gestureDetector = new GestureDetector(context,new SeatGestureListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events that the gesture detector consumes skip the default View handling.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = measureSize(widthMeasureSpec, Integer.MAX_VALUE);
        // The default height is padding + text height + contentTop + 40; e.g. 20 + 15 + 40 = 75
        // with no padding.
        viewHeight = measureSize(heightMeasureSpec, (int) (getPaddingTop() + getPaddingBottom() + nameTextHeight + contentTop + topGap * 2));
        setMeasuredDimension(viewWidth, viewHeight);
        // Seven fixed columns; e.g. a width of 700 gives cellWidth 100.
        cellWidth = getMeasuredWidth() / 7;
        layoutItems();
    }

    /**
     * EXACTLY takes the spec size, AT_MOST takes the smaller of the default and the spec size, and
     * UNSPECIFIED keeps the default.
     */
    private int measureSize(int spec, int defaultSize) {
        int result = defaultSize;
        int mode = MeasureSpec.getMode(spec);
        int specSize = MeasureSpec.getSize(spec);
        if (mode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (mode == MeasureSpec.AT_MOST) {
            if (result >= specSize) {
                result = specSize;
            }
        }
        return result;
    }


    public void setAddButtonEnable(boolean b) {
        if (addButtonEnabled != b) {
            addButtonEnabled = b;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Animate the removal of an item: shift the following items left, then drop it
        if (removingPosition >= 0) {
            long currentTime = System.currentTimeMillis();
            if (currentTime < animStartTime + animDuration) {
                // The offset grows linearly from 0 to cellWidth; e.g. 250 ms in with cellWidth 100
                // gives 50.
                animOffset = (int) ((currentTime - animStartTime) / (float) animDuration * cellWidth);
            } else {
                // The last delete rect is dropped rather than the removed one's, because the rects
                // are positional and one fewer name needs one fewer rect.
                names.remove(removingPosition);
                deleteRects.remove(deleteRects.size() - 1);
                removingPosition = -1;
                animOffset = 0;
                invalidate();
            }
        }
        for (int i = 0; i < names.size(); i++) {
            // Only names after the one being removed slide; with removingPosition at -1 every name
            // is drawn in place.
            if (removingPosition < i) {
                drawName(canvas, i, animOffset);
            } else {
                drawName(canvas, i, 0);
            }
        }
        if (editMode) {
            drawSureButton(canvas);
        } else {
            // The add button and its label show only outside edit mode, when enabled, and when the
            // list does not hold exactly six names; in edit mode the sure button takes that place.
            if (names.size() != 6&&addButtonEnabled){
                drawAddButton(canvas);
            }
        }
        if (removingPosition >= 0) {
            // When the last name is removed nothing slides in from the right, so a bgPaint strip
            // of width animOffset covers the end of its cell; e.g. three names, cellWidth 100,
            // offset 40 covers x 260 to 300.
            if (removingPosition == names.size() - 1) {
                canvas.drawRect(cellWidth * names.size() - animOffset, 0, cellWidth * names.size(), getHeight(), bgPaint);
            }
            // Keeps requesting frames until the end branch resets removingPosition.
            invalidate();
        }
    }
    private void drawSureButton(Canvas canvas) {
        canvas.drawBitmap(sureButtonBitmap,bitmapRect,addButtonRect,null);
    }

    private void drawAddButton(Canvas canvas) {
        float w=titlePaint.measureText("同行人选座");
        float y=contentTop+topGap+nameTextHeight/2 ;
        // The label starts 1.5 label widths from the right edge, so it ends half a label width
        // before that edge.
        canvas.drawText("同行人选座",viewWidth-1.5f*w,y+digitHeight / 2+10, this.titlePaint);
        float width__height = getMeasuredHeight() - contentTop;
        // The square from layoutItems is shifted left by 1.2 label widths, and addButtonRect is
        // set in place, so getRect_addButton reports where the button is actually drawn.
        int left = (int) (cellWidth * 6 + (cellWidth - width__height) / 2) - (int) (1.2 * w);
        int right = (int) (cellWidth * 6 + (cellWidth + width__height) / 2) - (int) (1.2 * w);
        addButtonRect.set(left, (int) contentTop, right, getMeasuredHeight());
        Logger.d("drawAddButton",left+"--"+right);
        canvas.drawBitmap(addBitmap, bitmapRect, addButtonRect, null);
    }

    private void drawName(Canvas canvas, int i, int offset) {
        String name = names.get(i);
        float namelen = this.namePaint.measureText(name);
        if (editMode) {
            canvas.drawBitmap(backgroundBitmap, cellWidth * i + (cellWidth - backgroundBitmap.getWidth()) / 2 - offset, contentTop, null);
        }
        // left is the circle centre: the circle-plus-name block is centred in the cell, then moved
        // by the slide offset; e.g. cellWidth 100, i 1, a 40 px name gives 124 - offset.
        float left = cellWidth * i + (cellWidth - namelen-circleRadius*1f) / 2f - offset;
        float top = contentTop + topGap + nameTextHeight / 2f;
        Logger.d("drawNames","left--right"+left+"--"+left+namelen+48);
        // Only the second name's bounds are kept, 48 px wider than the text and textSize tall.
        if(i==1){
            nameRect=new RectF(left,top,left+namelen+48,top+textSize);
        }
        if (selectPosition == i) {
            // The paints are shared by every name, so the highlight colours are set for this one
            // and restored right after drawing.
            this.namePaint.setColor(0xFF7AB754);
            circlePaint.setColor(0xFF7AB754);
            numberPaint.setColor(0xFFFFFFFF);
            canvas.drawCircle(left, top, circleRadius, circlePaint);
            canvas.drawText(String.valueOf(i + 1), left - digitWidth / 2, top + digitHeight / 2, numberPaint);
            // The name starts 24 px right of the circle centre, which is 12 px past the circle's
            // edge.
            canvas.drawText(name, left + 24, contentTop + nameTextHeight + topGap, this.namePaint);
            numberPaint.setColor(0xFF656565);
            this.namePaint.setColor(0xFF656565);
            circlePaint.setColor(0xFFCECECE);

        } else {
            canvas.drawCircle(left, contentTop + topGap + nameTextHeight / 2f, circleRadius, circlePaint);
            canvas.drawText(String.valueOf(i + 1), left - digitWidth / 2, top + digitHeight / 2, numberPaint);
            canvas.drawText(name, left + 24, contentTop + nameTextHeight + topGap, this.namePaint);
        }
        // The first name and the one sliding out get no delete icon; x matches the rect from
        // layoutItems, minus the offset.
        if (editMode && removingPosition != i && i != 0) {
            canvas.drawBitmap(deleteBitmap, cellWidth * i + (cellWidth + backgroundBitmap.getWidth()) / 2 - deleteBitmap.getWidth() / 2 - offset, 0, null);
        }
    }

    public interface OnItemActionListener {
        void onNameClick(int position);

        void onCancelClick();

        void onSureButtonClick();

        void onAddButtonClick();

        void onDeleteClick(int position);
    }

    /**
     * Returns the live rect, which layoutItems replaces and drawAddButton changes in place.
     */
    public Rect getRect_addButton(){
        return addButtonRect;
    }

    /**
     * Null until a draw pass has had at least two names.
     */
    public RectF getNameRectF(){
        return nameRect;
    }
}

/*
 * Draws up to three labelled plates above a horizontal line bitmap and up to three below it. Each
 * plate is a white rectangle on a coloured backing, joined to the line by a clip bitmap. Callers
 * pass labels through setUpString and label/count pairs through setDownParis. onMeasure and
 * onLayout turn these into rectangles and tilt angles based on the view size, and onDraw paints
 * them. The item arrays, their rectangle and angle arrays, the random offsets and the three-entry
 * colour arrays all share one index per item position.
 */
package com.braranor.android.lib.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.braranor.android.lib.common.R;

import java.util.Random;

public class PlateView extends View {
    /**
     * Paints the up labels and the big down text, and also measures rectangle widths; its size
     * comes from summary_plate_text_big.
     */
    private TextPaint textPaint;
    /**
     * Paints the count text under each down label; drawPlateDown resets its colour to the plate
     * colour on every call.
     */
    private TextPaint summaryPaint;


    private String[] upString;
    private Pair<String, Integer>[] downParis;
    /**
     * One backing colour per up plate, indexed by position, so three entries cover the three
     * supported layouts.
     */
    private int[] upColor = new int[]{-10855846, -4213861, -4666814};
    private int[] downColor = new int[]{-4928699, -673471, -8545881};


    private Bitmap bmp_line;
    private Bitmap bmp_jiazi;
    /**
     * Extra width of the coloured backing on each side of a white rectangle.
     */
    private static final int PADDING_W = 5;
    /**
     * Pixel gap used in the rectangle maths, and as the backing's extra edge on the side facing
     * the clip.
     */
    private static final int PADDINT_BOTTOM = 10;
    private static final int TILE_PADDINT_SUMMARY_H = 10;

    private float summary_plate_left_marging;
    private float summary_plate_right_marging;
    private float summary_plate_text_big;
    private float summary_plate_text_small;
    /**
     * Static, so each constructed view overwrites the value seen by every instance.
     */
    private static int PADDINT_WHITE_H = 20;
    private static int TEXT_PADDING_W = 30; //白色区域文字左右边距
    private float summary_plate_up_marging;
    private float summary_plate_down_marging;

    /**
     * Text sizes default to 20 and 16 and every other dimension to 0. The array is recycled before
     * init, which needs the text sizes already read.
     */
    public PlateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Norsabex);
        summary_plate_left_marging = a.getDimension(R.styleable.Norsabex_summary_plate_left_marging, 0);
        summary_plate_right_marging = a.getDimension(R.styleable.Norsabex_summary_plate_right_marging, 0);
        summary_plate_text_big = a.getDimension(R.styleable.Norsabex_summary_plate_text_big, 20);
        summary_plate_text_small = a.getDimension(R.styleable.Norsabex_summary_plate_text_small, 16);
        PADDINT_WHITE_H = (int) a.getDimension(R.styleable.Norsabex_summary_plate_text_margingH, 0);
        TEXT_PADDING_W = (int) a.getDimension(R.styleable.Norsabex_summary_plate_text_margingW, 0);
        summary_plate_up_marging = a.getDimension(R.styleable.Norsabex_summary_plate_up_marging, 0);
        summary_plate_down_marging = a.getDimension(R.styleable.Norsabex_summary_plate_down_marging, 0);
        a.recycle();
        init(context);
    }

    private void init(Context context) {
        // Decoded once per view; the clip's height feeds the rectangle positions and its width
        // centres it when drawn.
        bmp_line = BitmapFactory.decodeResource(context.getResources(), R.drawable.summary_line);
        bmp_jiazi = BitmapFactory.decodeResource(context.getResources(), R.drawable.summary_jiazi);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLUE);
        mPaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(-10855846);
        textPaint.setTextSize(summary_plate_text_big);

        summaryPaint = new TextPaint();
        summaryPaint.setAntiAlias(true);
        summaryPaint.setTextSize(summary_plate_text_small);
        // Offsets are picked once per view, each from 15 to 24, so plates keep the same shape
        // across redraws.
        Random random = new Random();
        upItemMarTop = new int[3];
        upItemMarTop[0] = random.nextInt(10) + 15;
        upItemMarTop[1] = random.nextInt(10) + 15;
        upItemMarTop[2] = random.nextInt(10) + 15;

        downItemMarTop = new int[3];
        downItemMarTop[0] = random.nextInt(10) + 15;
        downItemMarTop[1] = random.nextInt(10) + 15;
        downItemMarTop[2] = random.nextInt(10) + 15;

    }

    /**
     * Stores the array only; nothing is laid out or redrawn until the next measure or layout pass.
     */
    public void setUpString(String[] upString) {
        this.upString = upString;
    }

    public void setDownParis(Pair<String, Integer>[] downParis) {
        this.downParis = downParis;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // On a first pass getWidth and getHeight are still zero, so these rectangles are
        // provisional.
        if (upString != null) {
            initUpRects();
        }
        if (downParis != null) {
            initDownRect();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The width and height are known only once layout has run, so the rectangles are rebuilt here.
        if (upString != null) {
            initUpRects();
        }
        if (downParis != null) {
            initDownRect();
        }
    }

    /**
     * Example: baseline 200, clip height 30, text width 100 and height 20, TEXT_PADDING_W 30,
     * PADDINT_WHITE_H 20, centerX 300. The local bottom is 178, giving left 220, top 108, right
     * 380 and bottom 168.
     */
    private Rect getUpWhiteRect(int centerX, int textbaseLINE, String content) {
        float TextWidth = textPaint.measureText(content);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Font top is negative and bottom positive, so for -20 and 5 this yields 15.
        float textHeight = Math.abs(fontMetrics.top + fontMetrics.bottom);

        // After PADDINT_BOTTOM is subtracted again, the rectangle ends at baseline minus clip
        // height minus 2. The clip drawn at rect.bottom + 2 then ends exactly on the baseline.
        int bottom = textbaseLINE - bmp_jiazi.getHeight() + PADDINT_BOTTOM - 2;
        return new Rect((int) ((centerX - TEXT_PADDING_W - TextWidth / 2)), (int) ((bottom - textHeight - PADDINT_WHITE_H * 2 - PADDINT_BOTTOM)), //textHeight 文字高度，PADDINT_WHITE_H 文字上下白色空白高度，padding创建底部空白区域
                (int) ((centerX + TextWidth / 2) + TEXT_PADDING_W), bottom - PADDINT_BOTTOM);
    }

    private Rect[] upRects;

    /**
     * Mirrors getUpWhiteRect below the baseline: the rectangle is tall enough for the big text,
     * the count text, twice PADDINT_WHITE_H and PADDINT_BOTTOM.
     */
    private Rect getDownWhiteRect(int centerX, int textbaseline, String strBig, String strSmall) {
        float tBigWidth = textPaint.measureText(strBig);
        float tSMlWidth = summaryPaint.measureText(strSmall);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float tBigHeight = Math.abs(fontMetrics.top + fontMetrics.bottom);
        Paint.FontMetrics fontMetricsSML = textPaint.getFontMetrics();
        float tSmlHeight = Math.abs(fontMetricsSML.top + fontMetricsSML.bottom);

        // top + PADDINT_BOTTOM equals baseline + clip height + 2. drawPlateDown draws the clip at
        // rect.top - 2 - clip height, so the clip starts on the baseline.
        int top = textbaseline + bmp_jiazi.getHeight() - PADDINT_BOTTOM + 2;
        // The wider of the two strings sets the width, so both fit between the side paddings.
        float textWidth = tBigWidth > tSMlWidth ? tBigWidth : tSMlWidth;
        return new Rect((int) ((centerX - TEXT_PADDING_W - textWidth / 2)), top + PADDINT_BOTTOM,//textHeight 文字高度，PADDINT_WHITE_H 文字上下白色空白高度，padding创建底部空白区域
                (int) ((centerX + textWidth / 2) + TEXT_PADDING_W), (int) ((top + PADDINT_BOTTOM) + tBigHeight + PADDINT_WHITE_H * 2 + tSmlHeight + PADDINT_BOTTOM));
    }

    private Rect[] downRects;
    private int[] downAngles;
    private int[] upAngles;

    /**
     * Only lengths one, two and three get positions. Example: width 600 with two items gives
     * centres 177 and 430, both on the baseline height/2 + summary_plate_down_marging.
     */
    private void initDownRect() {
        downRects = new Rect[downParis.length];
        downAngles = new int[downParis.length];
        if (downParis.length == 1) {
            Rect rect = getDownWhiteRect(getWidth() / 2, (int) (getHeight() / 2 + summary_plate_down_marging), downParis[0].first, String.valueOf(downParis[0].second) + "次");
            downRects[0] = rect;
            downAngles[0] = 0;
        } else if (downParis.length == 2) {
            Rect rect = getDownWhiteRect(getWidth() / 3 - 23, (int) (getHeight() / 2 + summary_plate_down_marging), downParis[0].first, String.valueOf(downParis[0].second) + "次");
            downRects[0] = rect;
            downAngles[0] = 0;
            rect = getDownWhiteRect(getWidth() / 3 * 2 + 30, (int) (getHeight() / 2 + summary_plate_down_marging), downParis[1].first, String.valueOf(downParis[1].second) + "次");
            downRects[1] = rect;
            downAngles[1] = 0;
        } else if (downParis.length == 3) {
            // The first of three sits a quarter in, minus 30 and the left margin. Its baseline
            // drops by only half the margin, and it is tilted 10 degrees.
            Rect rect = getDownWhiteRect((int) (getWidth() / 4 - 30 - summary_plate_left_marging), (int) (getHeight() / 2 - summary_plate_down_marging / 2), downParis[0].first, String.valueOf(downParis[0].second) + "次");
            downRects[0] = rect;
            downAngles[0] = 10;
            rect = getDownWhiteRect(getWidth() / 2 - 22, (int) (getHeight() / 2 + summary_plate_down_marging), downParis[1].first, String.valueOf(downParis[1].second) + "次");
            downRects[1] = rect;
            downAngles[1] = 0;
            rect = getDownWhiteRect((int) (getWidth() / 4 * 3 + 35 + summary_plate_right_marging), (int) (getHeight() / 2 + summary_plate_down_marging), downParis[2].first, String.valueOf(downParis[2].second) + "次");
            downRects[2] = rect;
            downAngles[2] = 0;
        }
    }

    /**
     * Example: width 600, height 400, three items, zero margins. This gives centres 150, 300 and
     * 450 at baseline 200, tilted 10, 0 and -10 degrees.
     */
    private void initUpRects() {
        upRects = new Rect[upString.length];
        upAngles = new int[upString.length];
        if (upString.length == 1) {
            Rect rect = getUpWhiteRect(getWidth() / 2, (int) (getHeight() / 2 + summary_plate_up_marging), upString[0]);
            upRects[0] = rect;
            upAngles[0] = 0;
        } else if (upString.length == 2) {
            Rect rect = getUpWhiteRect(getWidth() / 3, (int) (getHeight() / 2 + summary_plate_up_marging), upString[0]);
            upRects[0] = rect;
            upAngles[0] = 10;
            rect = getUpWhiteRect(getWidth() / 3 * 2, (int) (getHeight() / 2 + summary_plate_up_marging), upString[1]);
            upRects[1] = rect;
            upAngles[1] = 0;
        } else if (upString.length == 3) {
            Rect rect = getUpWhiteRect((int) (getWidth() / 4 - summary_plate_left_marging), (int) (getHeight() / 2 + summary_plate_up_marging / 2), upString[0]);
            upRects[0] = rect;
            upAngles[0] = 10;
            rect = getUpWhiteRect(getWidth() / 2, (int) (getHeight() / 2 + summary_plate_up_marging), upString[1]);
            upRects[1] = rect;
            upAngles[1] = 0;
            rect = getUpWhiteRect((int) (getWidth() / 4 * 3 + summary_plate_right_marging), (int) (getHeight() / 2 + summary_plate_up_marging), upString[2]);
            upRects[2] = rect;
            upAngles[2] = -10;
        }

    }

    private int[] upItemMarTop;
    private int[] downItemMarTop;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (upRects != null) {
            // The line bitmap is centred vertically at x 0, and is drawn only when up plates
            // exist.
            canvas.drawBitmap(bmp_line, 0, getHeight() / 2 - bmp_line.getHeight() / 2, null);
            int i = 0;
            for (i = 0; i < upRects.length; i++) {
                // Rotation is about the plate's own centre; save and restore stop it from carrying
                // into later plates.
                if (upAngles[i] != 0) {
                    canvas.save();
                    Rect rect = upRects[i];
                    canvas.rotate(upAngles[i], rect.centerX(), rect.centerY());
                    // The same index picks the random offset and the colour, both sized for three
                    // plates.
                    drawPlateUp(canvas, rect, upItemMarTop[i], upString[i], upColor[i]);
                    canvas.restore();
                } else {
                    drawPlateUp(canvas, upRects[i], upItemMarTop[i], upString[i], upColor[i]);
                }
            }
        }
        if (downRects != null) {
            for (int i = 0; i < downRects.length; i++) {
                if (downAngles[i] != 0) {
                    canvas.save();
                    Rect rect = downRects[i];
                    canvas.rotate(downAngles[i], rect.centerX(), rect.centerY());
                    drawPlateDown(canvas, rect, downItemMarTop[i], downParis[i].first, String.valueOf(downParis[i].second) + "次", downColor[i]);
                    canvas.restore();
                } else {
                    drawPlateDown(canvas, downRects[i], downItemMarTop[i], downParis[i].first, String.valueOf(downParis[i].second) + "次", downColor[i]);
                }
            }
        }
    }

    /**
     * Shared fill paint; its colour is set before every rectangle, so order matters.
     */
    private Paint mPaint;

    /**
     * The backing extends PADDING_W on each side, offset above and PADDINT_BOTTOM below. The white
     * rectangle drawn over it leaves a coloured frame whose top edge varies per plate. Text starts
     * TEXT_PADDING_W in, matching the padding in getUpWhiteRect.
     */
    public void drawPlateUp(Canvas canvas, Rect rect, int offset, String content, int color) {
        Rect rectRflect = new Rect(rect.left - PADDING_W, rect.top - offset, rect.right + PADDING_W
                , rect.bottom + PADDINT_BOTTOM);
        mPaint.setColor(color);
        canvas.drawRect(rectRflect, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(rect, mPaint);
        canvas.drawText(content, rect.left + TEXT_PADDING_W, rect.bottom - PADDINT_WHITE_H, textPaint);

        // The clip is centred on the backing and hangs from rect.bottom + 2 down to the baseline.
        canvas.drawBitmap(bmp_jiazi, rectRflect.centerX() - bmp_jiazi.getWidth() / 2, rect.bottom + 2, null);
    }

    /**
     * The backing gets PADDINT_BOTTOM above, next to the clip, and the random offset below, so the
     * uneven edge faces away from the line.
     */
    public void drawPlateDown(Canvas canvas, Rect rect, int offset, String strBig, String strSmall, int color) {
        float tBigWidth = textPaint.measureText(strBig);
        float tSMlWidth = summaryPaint.measureText(strSmall);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float tBigHeight = Math.abs(fontMetrics.top + fontMetrics.bottom);
        Rect rectRflect = new Rect(rect.left - PADDING_W, rect.top - PADDINT_BOTTOM, rect.right + PADDING_W,
                rect.bottom + offset);
        mPaint.setColor(color);
        canvas.drawRect(rectRflect, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(rect, mPaint);
        // The big text is centred, with its baseline PADDINT_WHITE_H plus its height below the
        // top. The count text is centred PADDINT_WHITE_H above the bottom.
        canvas.drawText(strBig, rect.centerX() - tBigWidth / 2, rect.top + PADDINT_WHITE_H + tBigHeight, textPaint);
        summaryPaint.setColor(color);
        canvas.drawText(strSmall, (int) (rect.centerX() - tSMlWidth / 2), rect.bottom - PADDINT_WHITE_H, summaryPaint);

        //jiazi
        canvas.drawBitmap(bmp_jiazi, rect.centerX() - bmp_jiazi.getWidth() / 2, rect.top - 2 - bmp_jiazi.getHeight(), null);
    }

}

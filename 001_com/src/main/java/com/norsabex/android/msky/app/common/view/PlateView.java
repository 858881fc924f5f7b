/*
 * Draws up to three labelled "plates" hanging above a horizontal line bitmap and up to three below
 * it, each a white box on a coloured backing box with a clip bitmap joining it to the line.
 * Callers pass the data through setUpString and setDownParis; onMeasure and onSizeChanged then
 * turn it into rectangles from the current view size, and onDraw paints them in order. Upper
 * plates show one text, with the clip drawn under the box. Lower plates show a name and a count
 * suffixed with "次", with the clip drawn above the box. Each instance picks random backing offsets
 * once, so plates look slightly uneven.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.norsabex.android.msky.app.R;

import java.util.Random;

/**
 * 该类主要是用于显示盘子效果。
 */
public class PlateView extends View{

    /**
     * One label per upper plate; layouts exist for arrays of one, two or three entries.
     */
    private String upTexts[];
    /**
     * Name and count per lower plate; the count is shown as its number followed by "次".
     */
    private Pair<String, Integer> downPairs[];
    /**
     * Filled by layoutUpRects; each rect is the white box, and the clip and backing box are drawn
     * relative to it.
     */
    private Rect upRects[];
    /**
     * Degrees for canvas.rotate around each rect's centre; 0 means the plate is drawn unrotated.
     */
    private int upRotations[];
    /**
     * How far each coloured backing box sticks out above its upper plate, 15 to 24 px, fixed in
     * init.
     */
    private int upOffsets[];
    /**
     * Indexed by plate position, so the three entries cover every layout up to three plates.
     */
    private int upColors[] = new int[]{0xFF5A5A5A, 0xFFBFB39B, 0xFFB8CA42};
    private Rect downRects[];
    private int downRotations[];
    /**
     * How far each coloured backing box sticks out below its lower plate, 15 to 24 px.
     */
    private int downOffsets[];
    private int downColors[] = new int[]{0xFFB4CB45, 0xFFF5B941, 0xFF7D99A7};
    /**
     * Pulls the leftmost plate further left in the three-plate layouts; rightShift pushes the
     * rightmost one further right.
     */
    private float leftShift;
    private float rightShift;
    private Bitmap lineBitmap;
    private Paint boxPaint;
    private TextPaint textPaint;
    private TextPaint countPaint;
    private Bitmap jiaziBitmap;
    /**
     * Static, so the values the constructor reads from attributes are shared by every PlateView
     * instance, and the last one built wins.
     */
    private static int verticalPadding = 20;
    private static int horizontalPadding = 30;
    private float textSize;
    private float countTextSize;
    /**
     * Vertical shift of the plate anchor from the view's middle; upper and lower plates each have
     * their own.
     */
    private float upOffsetY;
    private float downOffsetY;
    
    
    public PlateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Norsabex);
        // Indices 21 to 28 are positions inside R.styleable.Norsabex and must follow that array's
        // attribute order.
        leftShift = array.getDimension(21, 0);
        rightShift = array.getDimension(22, 0);
        // Defaults of 20 and 16 px apply only when the attribute is absent from the layout.
        textSize = array.getDimension(23, 20);
        countTextSize = array.getDimension(24, 16);
        // The int cast truncates the dimension, and the result overwrites the shared static
        // padding.
        verticalPadding = (int)array.getDimension(25, 0);
        horizontalPadding = (int)array.getDimension(26, 0);
        upOffsetY = array.getDimension(27, 0);
        downOffsetY = array.getDimension(28, 0);
        // The TypedArray is recycled only after all eight values are copied into fields.
        array.recycle();
        
        // Must run after the attributes are read, because the paints take textSize and
        // countTextSize.
        init(context);
    }

    private void init(Context context) {
        Resources resources = context.getResources();
        lineBitmap = BitmapFactory.decodeResource(resources, R.drawable.summary_line);
        jiaziBitmap = BitmapFactory.decodeResource(resources, R.drawable.summary_jiazi);
        
        // The backing boxes and the white boxes share this paint; its colour is switched before
        // each rectangle is drawn.
        boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxPaint.setColor(0xFF0000FF);
        boxPaint.setAntiAlias(true);
        
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xFF5A5A5A);
        textPaint.setTextSize(textSize);
        
        countPaint = new TextPaint();
        countPaint.setAntiAlias(true);
        countPaint.setTextSize(countTextSize);
        
        Random random = new Random();
        upOffsets = new int[3];
        // nextInt(10) returns 0 to 9, so each offset falls in 15 to 24.
        upOffsets[0] = 15 + random.nextInt(10);
        upOffsets[1] = 15 + random.nextInt(10);
        upOffsets[2] = 15 + random.nextInt(10);
        downOffsets = new int[3];
        downOffsets[0] = 15 + random.nextInt(10);
        downOffsets[1] = 15 + random.nextInt(10);
        downOffsets[2] = 15+ random.nextInt(10);
    }
    
    /**
     * Read in onMeasure and onSizeChanged, so set it before layout or request a new layout afterwards.
     */
    public void setUpString(String[] texts) {
        this.upTexts = texts;
    }
    
    /**
     * Read during measure and size change like setUpString, so set it before layout or request a
     * new layout afterwards.
     */
    public void setDownParis(Pair<String, Integer>[] pairs) {
        this.downPairs = pairs;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getWidth and getHeight hold the last layout size, which is 0 on the first measure pass;
        // onSizeChanged recomputes once the real size is known.
        if (upTexts != null) {
            layoutUpRects();
        }
        if (downPairs != null) {
            layoutDownRects();
        }
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (upTexts != null) {
            layoutUpRects();
        }
        if (downPairs != null) {
            layoutDownRects();
        }
    }
    
    /**
    * 功能描述:布局上方的盘子
    */
    private void layoutUpRects() {
        upRects = new Rect[upTexts.length];
        upRotations = new int[upTexts.length];
        // Example for three items in a 600 by 200 view: anchors x are 150 - leftShift, 300 and 450
        // + rightShift, all at y 100 plus the offset, and rotations are 10, 0 and -10 degrees.
        if (upTexts.length == 1) {
              upRects[0] = buildUpRect(getWidth()/2, (int)(getHeight()/2 + upOffsetY), upTexts[0]);
              upRotations[0] = 0;
        } else if (upTexts.length == 2) {
            upRects[0] = buildUpRect(getWidth()/3, (int)(getHeight()/2 + upOffsetY), upTexts[0]);
            upRotations[0] = 10;
            upRects[1] = buildUpRect(getWidth()/3*2,(int) (getHeight()/2 + upOffsetY), upTexts[1]);
            upRotations[1] = 0;
        } else if (upTexts.length == 3) {
            // The left plate uses only half of upOffsetY, so it hangs higher than the other two.
            upRects[0] = buildUpRect((int)(getWidth()/4 - leftShift), (int)(getHeight()/2 + upOffsetY/2),upTexts[0]);
            upRotations[0] = 10;
            upRects[1] = buildUpRect(getWidth()/2,(int)(getHeight()/2 + upOffsetY), upTexts[1]);
            upRotations[1] = 0;
            upRects[2] = buildUpRect((int)(getWidth()/4*3 + rightShift),(int) (getHeight()/2 + upOffsetY),upTexts[2]);
            upRotations[2] = -10;
        }
    }

    /**
    * 功能描述:布局 下列盘子
    */
    private void layoutDownRects() {
        // Lower plates use the same one, two or three item cases; any other length leaves the
        // arrays empty of rects.
        downRects = new Rect[downPairs.length];
        downRotations = new int[downPairs.length];
        if (downPairs.length == 1) {
              downRects[0] = buildDownRect(getWidth()/2, (int)(getHeight()/2 + downOffsetY), downPairs[0].first, downPairs[0].second + "次");
              downRotations[0] = 0;
        } else if (downPairs.length == 2) {
            // The fixed -23 and +30 px spread the two lower plates wider than the thirds of the
            // width.
            downRects[0] = buildDownRect(getWidth()/3 -23, (int)(getHeight()/2 + downOffsetY), downPairs[0].first, downPairs[0].second + "次");
            downRotations[0] = 0;
            
            downRects[1] = buildDownRect(getWidth()/3*2 + 30,  (int)(getHeight()/2 + downOffsetY), downPairs[1].first, downPairs[1].second + "次");
            downRotations[1] = 0;
        } else if (downPairs.length == 3) {
            // The left lower plate subtracts half of downOffsetY, so it sits closer to the line
            // than the others.
            downRects[0] = buildDownRect((int) (getWidth()/4 - 30- leftShift),  (int)(getHeight()/2 - downOffsetY/2),downPairs[0].first,
                downPairs[0].second + "次");
            downRotations[0] = 10;
            
            downRects[1] = buildDownRect(getWidth()/2 - 22,  (int)(getHeight()/2 + downOffsetY), downPairs[1].first, downPairs[1].second + "次");
            downRotations[1] = 0;
            
            downRects[2] = buildDownRect((int) (getWidth()/4*3 + 35 + rightShift), (int)(getHeight()/2 + downOffsetY), downPairs[2].first,
                downPairs[2].second + "次");
            downRotations[2] = 0;
        }
    }
    
    /**
    * 功能描述:构建矩形位置，上面
    */
    private Rect buildUpRect(int centerX, int buttonY, String text) {
        // The returned box is the text width plus horizontalPadding on each side, and the text
        // height plus verticalPadding above and below.
        float textWidth = textPaint.measureText(text);
        // Font metrics top is negative and bottom positive, so the absolute value of their sum
        // gives roughly ascent minus descent; for example, top -20 and bottom 5 give 15.
        float fontHeight = Math.abs(textPaint.getFontMetrics().top + textPaint.getFontMetrics().bottom);
        int adjust = 2;//一定的偏移量
        // After this step the rect bottom lands at buttonY minus clip height minus 2; drawUpItem
        // draws the clip from rect.bottom + 2, so the clip's lower edge ends exactly on buttonY.
        buttonY = buttonY - jiaziBitmap.getHeight() + 10 - adjust;
        Rect rect = new Rect((int)(centerX - horizontalPadding - textWidth/2), (int)(buttonY-fontHeight-2*verticalPadding-10),
                (int) (centerX+ horizontalPadding +textWidth/2), (buttonY-10));
        
        return rect;
    }
    
    /**
    * 功能描述:构建下面的矩形区域
    */
    private Rect buildDownRect(int centerX, int buttonY, String text, String countText) {
        // The box width comes from the wider of the name and the count, so both lines fit inside
        // it.
        final float textWidth = textPaint.measureText(text);
        final float countTextWidth = countPaint.measureText(countText);
        float fontHeight = Math.abs(textPaint.getFontMetrics().top + textPaint.getFontMetrics().bottom);
        float countTextHeight = Math.abs(textPaint.getFontMetrics().top + textPaint.getFontMetrics().bottom);
        // 取两行文字中较宽者作为盘子宽度
        final float boxWidth = textWidth > countTextWidth ? textWidth : countTextWidth;
        int adjust = 2;
        // Equals buttonY + clip height + 2; drawDownItem draws the clip at rect.top - 2 - clip
        // height, which puts the clip's upper edge exactly on buttonY.
        int top = buttonY + jiaziBitmap.getHeight() - 10 + adjust + 10;
        // The height stacks both text rows, verticalPadding above and below, and 10 px between the
        // rows.
        Rect rect = new Rect((int)(centerX - horizontalPadding - boxWidth/2), top,
            (int)(centerX + horizontalPadding+  boxWidth/2), (int)(fontHeight + (top + 2 * verticalPadding)
                                                                                           + countTextHeight + 10));
        return rect;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        if (upRects != null) {
            // The line is drawn only when upper plates exist, centred vertically on the view.
            canvas.drawBitmap(lineBitmap, 0, getHeight()/2 - lineBitmap.getHeight()/2,null);   
            for (int index = 0; index < upRects.length; index++) {
                // save and restore keep each rotation local, so the following plates are not drawn
                // in a rotated canvas.
                if (upRotations[index] != 0) {
                    canvas.save();
                    Rect rect = upRects[index];
                    canvas.rotate(upRotations[index], rect.centerX(), rect.centerY());
                    drawUpItem(canvas, rect, upOffsets[index], upTexts[index],upColors[index]);
                    canvas.restore();
                } else {
                    drawUpItem(canvas, upRects[index], upOffsets[index], upTexts[index],upColors[index]);
                }
            }
        }
        
        if (downRects != null) {
            for (int index = 0;index < downRects.length;index++) {
                if (downRotations[index] != 0) {
                    canvas.save();
                    Rect rect = downRects[index];
                    canvas.rotate(downRotations[index], rect.centerX(), rect.centerY());
                    drawDownItem(canvas, rect, downOffsets[index], downPairs[index].first, 
                        downPairs[index].second + "次", downColors[index]);
                    canvas.restore();
                } else {
                    drawDownItem(canvas, downRects[index], downOffsets[index], downPairs[index].first, 
                        downPairs[index].second + "次", downColors[index]);
                }
            }
        }

    }

    /**
    * 功能描述:绘制上方的盘子
    */
    public void drawUpItem(Canvas canvas, Rect rect, int offset, String text, int boxColor) {
        // The backing box is 5 px wider on each side, rises offset px above the white box and
        // extends 10 px below it.
        Rect boxRect = new Rect(rect.left-5, rect.top - offset, rect.right + 5, rect.bottom + 10);
        boxPaint.setColor(boxColor);
        canvas.drawRect(boxRect, boxPaint);
        // The shared paint is reset to white so the white box covers the backing except at its
        // edges.
        boxPaint.setColor(0xFFFFFFFF);
        canvas.drawRect(rect, boxPaint);
        // The text is left-aligned inside the padding, with its baseline verticalPadding above the
        // box bottom.
        canvas.drawText(text, rect.left + horizontalPadding, rect.bottom - verticalPadding, textPaint);
        canvas.drawBitmap(jiaziBitmap,boxRect.centerX() - jiaziBitmap.getWidth()/2, rect.bottom + 2,null);
    }
    
    /**
    * 功能描述:绘制下方的盘子
    */
    public void drawDownItem(Canvas canvas, Rect rect, int offset, String text, String count, int boxColor) {
        final float textWidth = textPaint.measureText(text);
        final float countTextWidth = countPaint.measureText(count);
        float fontHeight = Math.abs(textPaint.getFontMetrics().top + textPaint.getFontMetrics().bottom);
        // Mirrors the upper layout: the backing box reaches 10 px above the white box and offset
        // px below it.
        Rect boxRect = new Rect(rect.left-5, rect.top-10, rect.right + 5, rect.bottom + offset);
        boxPaint.setColor(boxColor);
        canvas.drawRect(boxRect, boxPaint);
        boxPaint.setColor(0xFFFFFFFF);
        canvas.drawRect(rect, boxPaint);
        // The name is centred with its baseline fontHeight plus verticalPadding below the top; the
        // count sits on a baseline verticalPadding above the bottom.
        canvas.drawText(text, rect.centerX() - textWidth/2, rect.top + verticalPadding + fontHeight, textPaint);
        // The count takes the plate's own colour, so this paint's colour is set again on every
        // call.
        countPaint.setColor(boxColor);
        canvas.drawText(count, (int)(rect.centerX() - countTextWidth / 2),  rect.bottom - verticalPadding, countPaint);
        //画上方的夹子
        canvas.drawBitmap(jiaziBitmap, rect.centerX() - jiaziBitmap.getWidth()/2, rect.top-2-jiaziBitmap.getHeight() , null);
    }
    
    
}

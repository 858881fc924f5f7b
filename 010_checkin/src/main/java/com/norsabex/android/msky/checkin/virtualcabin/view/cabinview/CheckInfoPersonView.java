/*
 * Draws a horizontal strip of seven equal columns showing the companion list, with the current
 * user in column 0 and an add or confirm button on the right. setNames sizes a shared name
 * background and builds hit rectangles, onMeasure derives the column width, and onDraw renders
 * each name with a numbered circle. Taps go through a GestureDetector that selects a column,
 * presses the add or confirm button, or starts deleting an item while in edit mode. A deletion
 * reports to the listener first, then slides the following items left over 500 ms by redrawing
 * repeatedly; when the time is up, the entry is removed from the list that was passed to setNames.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.cabinview;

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

import com.braranor.android.lib.common.log.SystemLog;
import com.norsabex.android.msky.checkin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 同行人姓名列表控件（第一个人为当前用户）
 */
public class CheckInfoPersonView extends View {
    /**
     * Horizontal padding on each side of the name background, added to the widest name and the
     * circle diameter.
     */
    private final int horizontalGap = 15; // 间隔
    private final int verticalMargin = 20;
    private final int animDuration = 500;// 动画消失时间 ms
    private final int circleRadius = 12; // 圆半径
    private Paint bgPaint; // 背景画笔
    private Paint circlePaint; // 圆画笔
    private TextPaint namePaint; // 名字画笔
    private TextPaint numberPaint; // 座位序号画笔
    private float numberHeight; // 数字高度
    private float numberWidth; // 数字宽度
    private Bitmap nameBackground; // 名字背景图
    private Bitmap deleteBitmap; // 删除图标
    private Bitmap addButtonBitmap;// 添加按钮
    private Bitmap sureButtonBitmap;// 确定按钮
    private List<String> names;// 姓名列表
    private int measuredWidth;
    private int measuredHeight;
    private float textSize; // 名字文本大小
    private Paint titlePaint; // 同行人选座位画笔
    private int itemWidth;// 列宽度相当于7列宽度一致
    /**
     * Delete-button hit areas. Entry k belongs to the name at index k+1, because item 0 (the
     * current user) never gets a delete button.
     */
    private List<Rect> itemRects;// 删除按钮矩形列表
    private Rect addButtonRect; // 添加按钮矩形
    private Rect sureButtonRect;// 按钮图片源矩形
    private float fontHeight;// 字体高度
    private float topOffset;// 顶部补白
    private boolean editMode = false;// 编辑模式
    /**
     * Column index of the highlighted name; it is drawn green and sent to onItemSelect.
     */
    private int selectPosition;// 选择位置0位表示当前用户序号
    private GestureDetector gestureDetector;// 手势
    private int deleteOffset; // 删除偏移量
    /**
     * Index in names of the item being removed, or -1. While it is 0 or more, taps are ignored and
     * onDraw keeps invalidating.
     */
    private int deletingIndex = -1; // 正在执行删除动画
    private long animStartTime; // 动画开始时间
    private boolean addButtonEnabled; // 添加按钮可用
    private OnItemActionListener listener;
    private RectF nameRect;

    public CheckInfoPersonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // textSize must be read before initPaints, because the name paint and fontHeight are
        // derived from it; the TypedArray is recycled only afterwards.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Norsabex);
        textSize = typedArray.getDimension(R.styleable.Norsabex_textSize, 20);
        initPaints(context);
        typedArray.recycle();
    }

    public void setBgColor(int bgColor) {
        bgPaint.setColor(bgColor);
    }

    public void setOnClickItemListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * 设置被选位置
     */
    public void setSelectPosition(int selectPositon) {
        this.selectPosition = selectPositon;
        invalidate();
    }

    /**
     * 设置姓名列表
     */
    public void setNames(List<String> names) {
        // The list itself is kept, not copied, so a finished delete animation removes the entry
        // from the caller's list.
        this.names = names;
        layoutNames(names);
    }

    /**
     * 布局坐标名字
     */
    private void layoutNames(List<String> names) {
        // The background bitmap is sized for the widest name, so every item shares one background
        // of equal width.
        float maxTextWidth = 0;
        for (String name : names) {
            float measureText = namePaint.measureText(name);
            maxTextWidth = measureText > maxTextWidth ? measureText : maxTextWidth;
        }
        // For example, a widest name of 100 px gives a width of 100 + 12*2 + 15*2 = 154 and a
        // height of fontHeight + 40.
        nameBackground = createBackground((int) (maxTextWidth + circleRadius * 2 + horizontalGap * 2),
                (int) (fontHeight + verticalMargin * 2));
        layoutItems();
        invalidate();
    }

    /**
     * 修改Items矩形列表
     */
    private void layoutItems() {
        // Reads names and nameBackground, so setNames must have run; itemWidth comes from
        // onMeasure. Example with itemWidth 100, background 154 and delete icon 30: for i = 1,
        // left = 100 + 254/2 - 15 = 212, which puts the icon over the right edge of the
        // background.
        itemRects.clear();
        for (int i = 1; i < names.size(); i++) {
            // 这里调整删除按钮的位置
            int left = itemWidth * i + (itemWidth + nameBackground.getWidth()) / 2 - deleteBitmap.getWidth() / 2;
            itemRects.add(new Rect(left, 0, left + deleteBitmap.getWidth(), deleteBitmap.getHeight()));
        }
        // The button is a square whose side is the view height minus topOffset, centred in column
        // 6. For example, itemWidth 100, height 80 and topOffset 15 give a side of 65 and x from
        // 617 to 682.
        addButtonRect = new Rect((int) (itemWidth * 6 + (itemWidth - (getMeasuredHeight() - topOffset)) / 2.0f),
                (int) topOffset, (int) (itemWidth * 6 + (itemWidth + (getMeasuredHeight() - topOffset)) / 2.0f),
                getMeasuredHeight());
    }

    /**
     * 绘制背景
     */
    private Bitmap createBackground(int width, int height) {
        // A new bitmap is created on every call, so each setNames allocates another background.
        Drawable drawable = getResources().getDrawable(R.drawable.checkinfo_bg);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // 创建一个空的bitmap，也相当于画板
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);// 这个drawable的内容便画到bitmap上了
        return bitmap;
    }

    /**
     * 初始化笔刷
     */
    private void initPaints(Context context) {
        namePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);// 使生成的图形更加流畅美观
        namePaint.setColor(0xFF656565);
        namePaint.setTextSize(textSize);
        namePaint.setStyle(android.graphics.Paint.Style.FILL);
        Paint.FontMetrics fontMetrics = namePaint.getFontMetrics();
        // The ascent (top) is negative, so for top -20 and bottom 5 this gives 15. It is used as
        // the text's vertical extent when centring.
        fontHeight = Math.abs(fontMetrics.bottom + fontMetrics.top);

        titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);// 使生成的图形更加流畅美观
        titlePaint.setColor(0xFF656565);
        titlePaint.setTextSize(textSize);
        titlePaint.setStyle(android.graphics.Paint.Style.FILL);

        bgPaint = new Paint();

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(0xFFCECECE);

        numberPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        numberPaint.setTextSize(16.0f); // 座位数字
        numberPaint.setColor(0xFF656565);
        // The width of one digit; numbers are shifted left by half of it so they sit centred on
        // the circle.
        numberWidth = numberPaint.measureText("0");
        Paint.FontMetrics numberFontMetrics = numberPaint.getFontMetrics();
        numberHeight = Math.abs(numberFontMetrics.bottom + numberFontMetrics.top);

        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.checkinfo_delete);
        // Items are drawn starting at this y, while delete icons are drawn at y 0, so each icon
        // sticks halfway out above its item.
        topOffset = deleteBitmap.getHeight() / 2;
        itemRects = new ArrayList<>();

        addButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.checkinfo_addbutton);
        sureButtonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.checkinfo_surebutton);
        // The source rectangle covers the whole add-button bitmap and is reused for drawing both
        // the add and the confirm bitmaps.
        sureButtonRect = new Rect(0, 0, addButtonBitmap.getWidth(), addButtonBitmap.getHeight());
        gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {

                // Returning true on down lets the detector receive the rest of the gesture, so
                // taps and long presses are reported.
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                boolean action = false;
                if (deletingIndex >= 0) { // 当删除按钮动画执行时,不进行其他点击
                    return false;
                }
                int x = (int) event.getX(); // 点击位置坐标（以该view的左上角为坐标原点）
                int y = (int) event.getY();
                if (editMode) {
                    // In edit mode the add-button area acts as the confirm button.
                    if (addButtonRect.contains(x, y) && listener != null) {
                        listener.onSureClick();
                        action = true;
                    } else {
                        for (int i = 0; i < itemRects.size(); i++) {
                            Rect rect = itemRects.get(i);
                            if (rect.contains(x, y)) {// 该坐标在删除按钮上
                                // The delete callback fires as soon as the tap lands; the entry
                                // itself leaves names only when the animation finishes in onDraw.
                                deletingIndex = i + 1;// 记录删除索引，0位保留
                                if (listener != null) {
                                    listener.onItemDelete(deletingIndex);
                                }
                                animStartTime = System.currentTimeMillis();
                                invalidate();
                                return true;
                            }
                        }
                    }
                } else {
                    // The add button is ignored when there are already six names or it is
                    // disabled; such taps fall through to column selection. The hit test uses
                    // addButtonRect as drawAddButton last moved it.
                    if (addButtonRect.contains(x, y) && names.size() != 6 && addButtonEnabled
                            && listener != null) { // 点击添加按钮
                        listener.onAddClick();
                        action = true;

                    } else {
                        // Columns are equal, so x = 250 with itemWidth 100 selects column 2; taps
                        // past the last name select nothing and return false.
                        int position = x / itemWidth;// 这里每列是相等的
                        if (position < names.size()) {
                            selectPosition = position;
                            if (listener != null) {
                                listener.onItemSelect(selectPosition);
                            }
                            invalidate();
                            action = true;
                        }
                    }
                }
                return action;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (listener != null) {
                    listener.onItemLongPress();
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector does not consume go to View's default handling.
        return gestureDetector.onTouchEvent(event) ? true : super.onTouchEvent(event);
    }

    /**
     * 测量方法
     * 
     * @param widthMeasureSpec widthMeasureSpec是系统测量得到的值表示父容器对子View的限制，并不一定是应用给它的最终尺寸
     * @param heightMeasureSpec 参数： (最大值 | 模式)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE as the default makes the width fill an AT_MOST limit, or become
        // MAX_VALUE when unspecified.
        measuredWidth = resolveMeasuredSize(widthMeasureSpec, Integer.MAX_VALUE);
        // 这个高度可以计算出来
        measuredHeight = resolveMeasuredSize(heightMeasureSpec, (int) (getPaddingTop() + getPaddingBottom() + fontHeight
                + topOffset + verticalMargin * 2));
        setMeasuredDimension(measuredWidth, measuredHeight);// 这就是你的View大小
        // For example, a 700 px width gives 100 px columns; the hit rectangles are rebuilt right
        // after because they depend on this width.
        itemWidth = getMeasuredWidth() / 7;
        layoutItems();
    }

    /**
     * 根据测量规则计算尺寸
     * 
     * @param measureSpec 大小参数 size/mode
     * @param defaultSize 默认内容大小
     */
    private int resolveMeasuredSize(int measureSpec, int defaultSize) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result;
        if (mode == MeasureSpec.EXACTLY) {// 如果父容器指定大小时,即当前父容器已经确定了子容器的大小
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) { // 如果为at most 则在最大值与控件大小中找最小的
            // Under AT_MOST the smaller of the limit and the content size wins: a limit of 300
            // with content 120 gives 120.
            result = defaultSize >= size ? size : defaultSize;
        } else {
            result = defaultSize;
        }
        return result;
    }

    /**
     * 添加点击可用
     * 
     * @param enable true表示可用
     */
    public void setAddButtonEnable(boolean enable) {
        // Redraws only when the value actually changes.
        if (this.addButtonEnabled != enable) {
            this.addButtonEnabled = enable;
            invalidate();
        }
    }

    /**
     * 绘制view
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (deletingIndex >= 0) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis < animStartTime + animDuration) {
                // For example, 250 ms into the animation with itemWidth 100 gives ratio 0.5 and an
                // offset of 50 px.
                float ratio = (currentTimeMillis - animStartTime) / (animDuration * 1.0f);
                deleteOffset = (int) (ratio * itemWidth);
            } else {
                // When the animation ends, the entry is removed and the last hit rectangle is
                // dropped. Rectangles are positional, so removing the last one keeps them aligned
                // with the shorter list.
                names.remove(deletingIndex);
                itemRects.remove(itemRects.size() - 1);
                deletingIndex = -1;
                deleteOffset = 0;
                invalidate();
            }
        }
        for (int i = 0; i < names.size(); i++) {
            // Only items to the right of the one being deleted slide left; the deleted item stays
            // in place and its delete icon is hidden.
            if (deletingIndex < i) {
                drawItem(canvas, i, deleteOffset);
            } else {
                drawItem(canvas, i, 0);
            }
        }
        if (editMode) {
            drawSureButton(canvas);

        } else {
            // The add button is hidden once six names fill columns 0 to 5.
            if (names.size() != 6 && addButtonEnabled) { // 添加按钮
                drawAddButton(canvas);
            }

        }

        if (deletingIndex >= 0) {
            // When the last item is deleted nothing slides over it, so a background-coloured
            // rectangle grows from the right instead. With 4 names, itemWidth 100 and offset 50,
            // it covers x 350 to 400.
            if (deletingIndex == names.size() - 1) { // 删除了最后一个
                canvas.drawRect(itemWidth * names.size() - deleteOffset, 0, itemWidth * names.size(), getHeight(),
                    bgPaint);
            }
            // Keeps frames coming until the 500 ms have passed.
            invalidate();
        }
    }

    /**
     * 确定按钮
     */
    private void drawSureButton(Canvas canvas) {
        // 确定按钮
        canvas.drawBitmap(sureButtonBitmap, sureButtonRect, addButtonRect, null);
    }

    /**
     * 添加按钮
     */
    private void drawAddButton(Canvas canvas) {
        // The "同行人选座" label sits left of the button; its width decides both where the label is
        // drawn and how far the button moves.
        float addButtonWidth = titlePaint.measureText("同行人选座");
        float defaultY = topOffset + verticalMargin + fontHeight / 2;
        // The label starts 1.5 label widths in from the right edge.
        canvas.drawText("同行人选座", measuredWidth - addButtonWidth * 1.5f, defaultY + verticalMargin / 2 + numberHeight
                / 2, titlePaint);
        // 按钮向左偏移字宽的1.2倍
        addButtonRect.set(
            (int) (itemWidth * 6 + (itemWidth - (getMeasuredHeight() - topOffset)) / 2.0f)
                    - (int) (addButtonWidth * 1.2),
            (int) topOffset,
            (int) (itemWidth * 6 + (itemWidth + (getMeasuredHeight() - topOffset)) / 2.0f)
                    - (int) (addButtonWidth * 1.2), getMeasuredHeight());
        SystemLog.debug("drawAddButton", addButtonRect.left + "--" + addButtonRect.right);
        canvas.drawBitmap(addButtonBitmap, sureButtonRect, addButtonRect, null);
    }

    private void drawItem(Canvas canvas, int i, int defaultOffset) {
        String name = names.get(i);
        float nameWidth = namePaint.measureText(name); // 字的宽度
        // 绘制全部
        if (editMode) {
            canvas.drawBitmap(nameBackground, itemWidth * i + (itemWidth - nameBackground.getWidth()) / 2
                    - defaultOffset, topOffset, null);
        }
        // The circle centre is at left, and the name starts one diameter to its right. With
        // itemWidth 100, i = 1, a 40 px name and radius 12, left = 100 + (100 - 40 - 12)/2 = 124.
        float left = itemWidth * i + (itemWidth - nameWidth - circleRadius) / 2 - defaultOffset;
        float defaultY = topOffset + verticalMargin + fontHeight / 2;
        SystemLog.debug("drawNames", "left--right" + left + "--" + left + nameWidth + 48);
        // Only item 1's text area is recorded, so getNameRectF returns null until a second name
        // has been drawn.
        if (i == 1) {// 选择状态下背景
            nameRect = new RectF(left, defaultY, nameWidth + left + 48, textSize + defaultY);
        }
        // The paints are shared by all items, so the highlight colours are set for this item and
        // restored right after drawing it.
        if (selectPosition == i) { // 选中
            namePaint.setColor(0xFF7AB754);
            circlePaint.setColor(0xFF7AB754);
            numberPaint.setColor(0xFFFFFFFF);
            canvas.drawCircle(left, defaultY, circleRadius, circlePaint);
            canvas.drawText(String.valueOf(i + 1), left - numberWidth / 2, defaultY + numberHeight / 2, numberPaint);
            canvas.drawText(name, left + circleRadius * 2, topOffset + fontHeight + verticalMargin,
                namePaint);
            // 还原值
            numberPaint.setColor(0xFF656565);
            namePaint.setColor(0xFF656565);
            circlePaint.setColor(0xFFCECECE);
        } else { // 未选中
            canvas.drawCircle(left, topOffset + verticalMargin + fontHeight / 2, circleRadius, circlePaint);
            canvas.drawText(String.valueOf(i + 1), left - numberWidth / 2, defaultY + numberHeight / 2, numberPaint);
            canvas.drawText(name, left + circleRadius * 2, topOffset + fontHeight + verticalMargin,
                namePaint);
        }
        // 绘制删除按钮
        if (editMode && deletingIndex != i && i != 0) {
            // Drawn at the same x that layoutItems uses for the hit rectangle, minus the slide
            // offset.
            canvas.drawBitmap(deleteBitmap, itemWidth * i + (itemWidth + nameBackground.getWidth()) / 2
                    - deleteBitmap.getWidth() / 2 - defaultOffset, 0, null);

        }
    }
    public Rect getRect_addButton(){
        return addButtonRect;
    }
    public RectF getNameRectF(){
        return nameRect;
    }

    /**
     * Positions are names indices. onItemDelete never receives 0, and onItemSelect receives the
     * tapped column.
     */
    public interface OnItemActionListener {

        void onAddClick();

        void onItemSelect(int position);

        void onSureClick();

        void onItemDelete(int position);

        void onItemLongPress();

    }
}

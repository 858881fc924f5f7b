/*
 * A single-month calendar grid with a title bar, a week header and one cell per day, each showing
 * the day number and a caller-supplied text. setYearMonth sets the month, its weekday offset and
 * its length. updatePastDayCount then marks the days before today, which get no circle and cannot
 * be tapped. setLunar must supply at least one string per day before drawing. onMeasure derives
 * the height from getRows and the cell width from the measured width. onDraw draws the layers in
 * order, each later one on top. The selected date comes from DateSelectActivity's static fields,
 * today appears only while the static showToday is set, and a pressed day is highlighted for one
 * draw. onSingleTapUp maps a tap to a cell and reports it as year-MM-dd.
 */
package com.norsabex.android.msky.business;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.braranor.android.lib.common.log.AppLog2;

import java.util.Calendar;
import java.util.List;

public class CalendarView extends View {
    /**
     * Static, so all instances share it. drawToday clears it at the end of whichever view draws
     * next, so one true value highlights today in only that draw.
     */
    public static boolean showToday = false;
    private static String TAG = "CalendarView";
    private static final String[] WEEK_NAMES = { "日", "一", "二", "三", "四", "五", "六" };

    private int year;

    private int month;

    /**
     * Calendar.DAY_OF_WEEK of the first day of the month (1 for Sunday, 7 for Saturday), matching
     * the order of WEEK_NAMES. firstWeekday - 1 is the number of empty cells before day 1.
     */
    private int firstWeekday;

    private int daysInMonth;

    private TextPaint textPaint;
    private TextPaint lunarPaint;

    private Paint circlePaint;
    private float lunarTextHeight;

    private float density;
    /**
     * 某一行的高度
     */
    public final int rowHeight;
    /**
     * 日期头部的高度
     */
    public final int weekHeaderHeight;
    /**
     * 一个日期格子的宽
     */
    private float cellWidth;

    private float circleRadius;

    /**
     * Indexed by day - 1, so it must hold at least daysInMonth entries. An entry starting with "h"
     * is shown in red in drawDays.
     */
    private List<String> lunarTexts;

    /**
     * Day indexes below this value count as past. Set by updatePastDayCount and compared against
     * 0-based day indexes in drawDays and the touch handlers.
     */
    public int pastDayCount;

    public CalendarView(Context context) {

        this(context, null);

    }

    public CalendarView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);

    }

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        /**
         * 某一行的高度
         */
        rowHeight = (int) (43 * context.getResources().getDisplayMetrics().density);
        // Rows are 43dp and the week header 22dp, converted once to whole pixels. The title bar
        // reuses rowHeight, so the day grid starts at rowHeight + weekHeaderHeight.
        weekHeaderHeight = (int) (22 * context.getResources().getDisplayMetrics().density);
        init(context);
    }

    /**
     * 初始化一些必要的资源
     * 
     * @param context
     */
    private void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        circleRadius = 20f * density;

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xff333333);

        lunarPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Set in raw pixels, unlike the other text sizes, which are multiplied by density.
        // lunarTextHeight is measured once here, so a later size change would not update it.
        lunarPaint.setTextSize(15);
        lunarPaint.setAntiAlias(true);
        Paint.FontMetrics fm = lunarPaint.getFontMetrics();
        // top is negative and bottom positive, so |bottom + top| gives a rough glyph height, which
        // is used for vertical placement.
        lunarTextHeight = Math.abs(fm.bottom + fm.top);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lunarPaint.setAntiAlias(true);
        gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                AppLog2.log(TAG, "onDown....");
                try {
                    // 判断触摸点
                    float x = e.getX();
                    float y = e.getY();
                    if (y > rowHeight + weekHeaderHeight) {
                        y = y - rowHeight - weekHeaderHeight;
                        // Converts the touch to a 0-based day. With firstWeekday 4, a touch in
                        // column 0 of the second grid row gives 0 + 7 - 3 = 4, which is day 5.
                        int position = (int) (x / cellWidth) + (int) (y / rowHeight) * 7 - (firstWeekday - 1);
                        // The check rejects the blank cells before day 1 and after the last day,
                        // as well as past days. Only those that pass are recorded for the pressed
                        // highlight.
                        if (position >= 0 && position < daysInMonth && position >= pastDayCount) {
                            pressedYear = year;
                            pressedMonth = month;
                            pressedDay = position + 1;
                            postInvalidate();
                            return true;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                AppLog2.log(TAG, "onFling....");
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                AppLog2.log(TAG, "onLongPress....");
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                AppLog2.log(TAG, "onScroll....");
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
                AppLog2.log(TAG, "onShowPress....");
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                AppLog2.log(TAG, "onSingleTapUp....");
                // With no listener set, taps are ignored entirely.
                if (listener != null) {
                    try {
                        // 判断触摸点
                        float x = e.getX();
                        float y = e.getY();
                        if (y > rowHeight + weekHeaderHeight) {
                            y = y - rowHeight - weekHeaderHeight;
                            int position = (int) (x / cellWidth) + (int) (y / rowHeight) * 7 - (firstWeekday - 1);
                            if (position >= 0 && position < daysInMonth && position >= pastDayCount) {
                                // Pads to two digits, so month 5 and day 3 become "05" and "03".
                                String tempDay = (position + 1 < 10 ? "0" + (position + 1) : (position + 1)+"");
                                String tempMonth = (month < 10 ? "0"+month : month+"");
                                CalendarView.this.listener.onDateClick(year+"-"+tempMonth+"-"+tempDay);
                                return true;
                            }

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                return false;
            }
        });
    }

    /**
     * 获取一个月的天数
     * 
     * @param month
     *            月
     * @param year
     *            年
     * @return 该月的天数（若月份不合法，则返回0）
     */
    private int getMonthDays(int month, int year) {
        int result;
        switch (month) {
        case 1:
        case 3:
        case 5:
        case 7:
        case 8:
        case 10:
        case 12:
            result = 31;
            break;
        case 2:
            boolean isRuYear = false;
            // The Gregorian rule: years divisible by 4 are leap years, except centuries not
            // divisible by 400. So a year divisible by 100 but not by 400 gets 28 days.
            if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
                isRuYear = true;
            }
            if (isRuYear) {
                result = 29;
            } else {
                result = 28;
            }
            break;
        case 4:
        case 6:
        case 9:
        case 11:
            result = 30;
            break;
        default:
            result = 0;
            break;
        }
        return result;
    }

    /**
     * 绘制用户已选择的日期
     * 
     * @param canvas
     */
    private void drawSelectedDate(Canvas canvas) {
        // A selectedYear of 0 means nothing is selected. The highlight is drawn only when the
        // selection falls in this view's month.
        if (DateSelectActivity.selectedYear != 0 && DateSelectActivity.selectedYear == year && DateSelectActivity.selectedMonth == month) {// 表示是否为初始化日期时间,当不为0且存在时显示该日期
            int date = DateSelectActivity.selectedDay;
            // This gives the same grid index drawDays uses for a 1-based date: day 1 with
            // firstWeekday 4 lands at index 3, column 3, row 0.
            int position = date + firstWeekday - 2;
            int row = position / 7;
            float y = rowHeight + weekHeaderHeight + row * rowHeight;
            float x = (position % 7) * cellWidth;
            circlePaint.setColor(0xff3585ff);
            textPaint.setTextSize(17 * density);
            textPaint.setColor(0xffffffff);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float textHeight = Math.abs(fm.bottom + fm.top);
            String dateStr = String.valueOf(date);
            float textWidth = textPaint.measureText(dateStr);
            canvas.drawCircle(x + cellWidth / 2, y + rowHeight / 2, circleRadius, circlePaint);
            canvas.drawText(dateStr, x + (cellWidth - textWidth) / 2, y + (rowHeight / 3 * 2 - textHeight) / 2
                                                                      + textHeight, textPaint);

            // Unlike drawDays, which drops the first two characters, this removes every "h" and
            // keeps the rest of the string.
            String lunarText = lunarTexts.get(DateSelectActivity.selectedDay - 1);
            if (lunarText.startsWith("h")) {
                lunarText = lunarText.replace("h", "");
            }
            float lunarDayWidth = lunarPaint.measureText(lunarText);
            lunarPaint.setColor(0xffffffff);
            canvas.drawText(lunarText, x + (cellWidth - lunarDayWidth) / 2, y + rowHeight / 3 * 2 + lunarTextHeight,
                    lunarPaint);
        }
    }

    /**
     * 组件大小计算
     * 
     * @param measureSpec
     * @param contentSize
     *            =设置大小
     * @return
     */
    private int measureSize(int measureSpec, int contentSize) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // EXACTLY uses the spec size. AT_MOST uses the smaller of the content size and the spec.
        // UNSPECIFIED returns the content size unchanged.
        if (specMode == MeasureSpec.EXACTLY) {// 若要求精确大小
            result = specSize;
        } else {// 若没有要求精确大小
            if (specMode == MeasureSpec.AT_MOST) {
                if (contentSize >= specSize) {
                    result = specSize;
                } else {
                    result = contentSize;
                }
            } else {
                result = contentSize;
            }
        }
        return result;
    }

    private int pressedYear;
    private int pressedMonth;
    private int pressedDay;

    /**
     * 绘制用户选中的日期
     * 
     * @param canvas
     */
    private void drawPressedDate(Canvas canvas) {
        // pressedDay is set only by onDown and reset below, so the pressed highlight lasts a
        // single draw.
        if (pressedYear == year && pressedMonth == month && pressedDay != 0) {
            int position = pressedDay + firstWeekday - 2;
            int row = position / 7;
            float y = rowHeight + weekHeaderHeight + row * rowHeight;
            float x = (position % 7) * cellWidth;
            circlePaint.setColor(0xff3585ff);
            textPaint.setTextSize(17 * density);
            textPaint.setColor(0xffffffff);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float textHeight = Math.abs(fm.bottom + fm.top);
            String dateStr = String.valueOf(pressedDay);
            float textWidth = textPaint.measureText(dateStr);
            canvas.drawCircle(x + cellWidth / 2, y + rowHeight / 2, circleRadius, circlePaint);
            canvas.drawText(dateStr, x + (cellWidth - textWidth) / 2, y + (rowHeight / 3 * 2 - textHeight) / 2
                                                                      + textHeight, textPaint);

            String lunarText = lunarTexts.get(pressedDay - 1);
            if (lunarText.contains("h")) {
                lunarText = lunarText.replace("h", "");
            }
            float lunarDayWidth = lunarPaint.measureText(lunarText);
            lunarPaint.setColor(0xffffffff);
            canvas.drawText(lunarText, x + (cellWidth - lunarDayWidth) / 2, y + rowHeight / 3 * 2 + lunarTextHeight,
                    lunarPaint);
            pressedYear = 0;
            pressedMonth = 0;
            pressedDay = 0;
        }
    }

    /** 绘制今天 */
    private void drawToday(Canvas canvas) {
        Calendar c = Calendar.getInstance();// 获取当前时间
        int curYear = c.get(Calendar.YEAR); // 获取当前年份
        if (curYear == year && showToday) { // 如果两年相等,且showtoday为true
            int curMonth = c.get(Calendar.MONTH);// 获取当前月份
            // Calendar.MONTH counts from 0 while this view's month counts from 1, hence the - 1.
            if (curMonth == month - 1) { // 如果两月相等
                int day = c.get(Calendar.DAY_OF_MONTH);// 获得今天
                int position = day + firstWeekday - 2;
                int row = position / 7;
                float y = rowHeight + weekHeaderHeight + row * rowHeight;
                float x = (position % 7) * cellWidth;
                circlePaint.setColor(0xff3585ff);// 画笔的颜色
                textPaint.setTextSize(17 * density);
                textPaint.setColor(0xffffffff);// 字体的颜色
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                float textHeight = Math.abs(fm.bottom + fm.top);
                String dayStr = String.valueOf(day);
                float textWidth = textPaint.measureText(dayStr);
                canvas.drawCircle(x + cellWidth / 2, y + rowHeight / 2, circleRadius, circlePaint);// 画圆
                canvas.drawText(dayStr, x + (cellWidth - textWidth) / 2, y + (rowHeight / 3 * 2 - textHeight) / 2
                                                                         + textHeight, textPaint);// 画数字

                // The day's own entry from lunarTexts is replaced by a fixed label here.
                String lunarText = "今天";
                float lunarDayWidth = lunarPaint.measureText(lunarText);
                lunarPaint.setColor(0xffffffff);
                canvas.drawText(lunarText, x + (cellWidth - lunarDayWidth) / 2, y + rowHeight / 3 * 2
                                                                                + lunarTextHeight, lunarPaint);
            }
        }
        // Runs whether or not today was drawn, so the flag never survives a draw.
        showToday = false;
    }

    /**
     * 绘制标题（年 月）
     * 
     * @param canvas
     */
    private void drawTitle(Canvas canvas) {
        String yearStr = year + " 年 ";
        String monthStr = month + " 月";
        textPaint.setColor(0xfff0f0f0);
        canvas.drawRect(0, 0, getWidth(), rowHeight, textPaint);
        textPaint.setTextSize(16 * density);
        textPaint.setColor(0xff67a82a);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = Math.abs(fm.bottom + fm.top);
        float yearTextWidth = textPaint.measureText(yearStr);// 年
        float monthTextWidth = textPaint.measureText(monthStr);// 月

        // The year and month strings are centred as one block. The year starts at half the
        // leftover width, and the month follows yearTextWidth further right.
        canvas.drawText(yearStr, (getWidth() - (yearTextWidth + monthTextWidth)) / 2, (rowHeight - textHeight) / 2
                                                                                      + textHeight, textPaint);
        canvas.drawText(monthStr, (getWidth() - (monthTextWidth + yearTextWidth)) / 2 + yearTextWidth, textHeight
                                                                                                       + (rowHeight - textHeight) / 2, textPaint);
    }

    /**
     * 画背景色
     * 
     * @param canvas
     */
    private void drawBackground(Canvas canvas) {

        textPaint.setColor(0xfff0f0f0);
        canvas.drawRect(0, 0, getWidth(), getHeight(), textPaint);

    }

    /**
     * 绘制头部周内容
     * 
     * @param canvas
     */
    private void drawWeekHeader(Canvas canvas) {
        textPaint.setTextSize(13 * density);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        textPaint.setAntiAlias(true);
        float textHeight = Math.abs(fm.bottom + fm.top);// 返回字符串高度的绝对值
        textPaint.setColor(0xff606060);
        for (int i = 0; i < 7; i++) {
            float x = i * cellWidth;
            float y = rowHeight;
            String str = WEEK_NAMES[i];// 日,一,二,三....
            float textWidth = textPaint.measureText(str);
            canvas.drawText(str, x + (cellWidth - textWidth) / 2, y + (weekHeaderHeight - textHeight) / 2 + textHeight,
                    textPaint);
        }
    }

    /**
     * 更新已过日期的个数
     */
    public void updatePastDayCount() {
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        // This must run after setYearMonth, because it reads year, month and daysInMonth. In the
        // current month it counts the days before today: on the 10th, days 1 to 9 (indexes 0 to 8)
        // are past.
        if (curYear > year) {// 过去的年度
            pastDayCount = daysInMonth;
        } else if (curYear < year) {// 未来的年度
            pastDayCount = 0;
        } else {// 当前的年度
            int curMonth = calendar.get(Calendar.MONTH);// 返回的是从0开始来表示月份的
            if (month < (curMonth + 1)) {
                pastDayCount = daysInMonth;
            } else if ((curMonth + 1) == month) {// 更新为今日之前的 day数目
                pastDayCount = calendar.get(Calendar.DAY_OF_MONTH) - 1;
            } else {// 未来的月份
                pastDayCount = 0;
            }
        }
    }

    /**
     * 设置年月
     * 
     * @param year
     *            年
     * @param month
     *            月
     */
    public void setYearMonth(int year, int month) {
        // A month outside 1 to 12 throws before any state changes. The method does not call
        // requestLayout or invalidate itself.
        if (month <= 0 || month > 12) {
            throw new IllegalArgumentException("the month can not be: " + month);
        }
        this.year = year;
        this.month = month;
        Calendar c = Calendar.getInstance();// 获取一个日历
        // Calendar months are 0-based, hence month - 1.
        c.set(year, month - 1, 1);
        firstWeekday = c.get(Calendar.DAY_OF_WEEK);
        daysInMonth = getMonthDays(month, year);
    }

    /**
     * 绘制天
     * 
     * @param canvas
     */
    public void drawDays(Canvas canvas) {
        textPaint.setTextSize(17 * density);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = Math.abs(fm.bottom + fm.top);
        textPaint.setColor(0xff4c4c4c);
        circlePaint.setColor(0xfff0f0f0);
        lunarPaint.setColor(0xff61645f);
        for (int day = 0; day < daysInMonth; day++) {
            // Each day sits at grid index firstWeekday - 1 + day. Column is index % 7 and row is
            // index / 7, below the title and the week header. With firstWeekday 4, day 5 (day = 4)
            // has index 7, so column 0, row 1.
            float x = ((firstWeekday - 1 + day) % 7) * cellWidth;
            float y = ((firstWeekday - 1 + day) / 7) * rowHeight + weekHeaderHeight + rowHeight;
            String daStr = String.valueOf(day + 1);
            float textWidth = textPaint.measureText(daStr);
            float x_textPaint = x + (cellWidth - textWidth) / 2;
            // The number is centred vertically in the top two thirds of the row and the extra text
            // sits just below that. rowHeight / 3 * 2 uses integer division first, so a row of 129
            // gives 86.
            float y_textPaint = y + (rowHeight / 3 * 2 - textHeight) / 2 + textHeight;
            // Past days get no background circle, only their text.
            if (day >= pastDayCount) {
                // to draw a circle
                canvas.drawCircle(x + cellWidth / 2, y + rowHeight / 2, circleRadius, circlePaint);
            }
            canvas.drawText(daStr, x_textPaint, y_textPaint, textPaint);

            String lunarText = lunarTexts.get(day);
            if (lunarText.startsWith("h")) {
                // Drops the first two characters, so entries marked this way need at least two
                // characters.
                lunarText = lunarText.substring(2, lunarText.length());
                lunarPaint.setColor(0xffe22417);
                float lunarDayWidth = lunarPaint.measureText(lunarText);
                canvas.drawText(lunarText, x + (cellWidth - lunarDayWidth) / 2, y + rowHeight / 3 * 2 + lunarTextHeight,
                        lunarPaint);
                lunarPaint.setColor(0xff61645f);
            } else {
                float lunarDayWidth = lunarPaint.measureText(lunarText);
                canvas.drawText(lunarText, x + (cellWidth - lunarDayWidth) / 2, y + rowHeight / 3 * 2 + lunarTextHeight,
                        lunarPaint);
            }

        }
    }

    /** 获取当前所画格子属于几行 */
    public int getRows() {
        // Counts the rows needed for the leading blank cells plus the days, rounded up. A month
        // starting Saturday with 31 days needs (6 + 31 + 6) / 7 = 6 rows; one starting Sunday with
        // 28 days needs 4.
        return (firstWeekday - 1 + daysInMonth + 6) / 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A failure in any layer, such as a short or missing lunar list, is caught here. The
        // layers after it are then not drawn for that frame.
        try {
            drawBackground(canvas);
            drawTitle(canvas);
            drawWeekHeader(canvas);
            drawDays(canvas);
            drawSelectedDate(canvas);
            drawToday(canvas);
            drawPressedDate(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 计算宽度
        int defaultWidth = Integer.MAX_VALUE;
        // Integer.MAX_VALUE makes AT_MOST fill the offered width and EXACTLY use the given width.
        // Under UNSPECIFIED the measured width would be Integer.MAX_VALUE.
        defaultWidth = measureSize(widthMeasureSpec, defaultWidth);
        // 计算高度
        int defaultHeight = weekHeaderHeight + getRows() * rowHeight + rowHeight;// 周头+N行+标题
        defaultHeight = measureSize(heightMeasureSpec, defaultHeight);

        setMeasuredDimension(defaultWidth, defaultHeight);

        // Computed only here, so drawing and touch mapping need a completed measure pass before
        // they use cells.
        cellWidth = getMeasuredWidth() / 7f;// 日历单位格子的宽度
    }

    private GestureDetector gestureDetector;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is returned directly. onDown returns true only on a selectable
        // day, so other touches release the rest of the gesture.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * The list is stored as given and read at every draw, so it must cover the month set by
     * setYearMonth.
     */
    public void setLunar(List<String> lunar) {
        lunarTexts = lunar;
    }

    public interface DateClickListener {
        public void onDateClick(String date);
    }

    private DateClickListener listener;

    public void setOnItemClickListener(DateClickListener listener) {
        this.listener = listener;
    }

}

/*
 * Draws one month as a grid and turns taps into dates. From top to bottom the layout is a
 * CELLH-high title band with year and month, a WEEKTITLEH-high weekday row starting on Sunday,
 * then one CELLH row per week, with seven columns of width cellW set in onMeasure. initDate must
 * run before measuring or drawing, and setLunar must supply at least one label per day. A press
 * records the day and redraws it highlighted once, and the tap then sends a "year-MM-dd" string to
 * the listener. Highlighting also reads DateSelectActivity's static selection fields and the
 * static drawToday flag, and days before startDrawDayBg get no circle and ignore taps.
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

import com.braranor.android.lib.common.log.SystemLog;

import java.util.Calendar;
import java.util.List;

public class CalendarView extends View {

    // 传入年月，画对应的日历。
    // 提供一个接口实现，点击某日事件。

    public static final int bg_color = 0xfff0f0f0;
    public static final int bg_select_color = 0xff3585ff;
    private static String TAG = "CalendarView";

    /**
     * Field initializers run after the View super constructor, so getContext() is already
     * available. 43dp is used for each day row and the title band, 22dp for the weekday row.
     */
    public final int CELLH = (int) (43 * this.getContext().getResources().getDisplayMetrics().density);
    public final int WEEKTITLEH = (int) (22 * this.getContext().getResources().getDisplayMetrics().density);
    private float mDensity;
    private TextPaint mPaint;
    private TextPaint lunPaint;
    /**
     * Absolute value of the lunar paint's bottom plus top metrics. It is added below the
     * two-thirds line of a cell to place the label baseline.
     */
    private float lunFontH;
    private Paint circlePaint;
    private GestureDetector detector;

    private int month;
    private int year;
    private List<String> lunar;
    private onItemClickListener listener;
    /**
     * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK, where Sunday is 1.
     */
    private static final String[] week = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Calendar.DAY_OF_WEEK of the 1st, from 1 for Sunday to 7 for Saturday. startWeek - 1 is the
     * column of day 1.
     */
    private int startWeek;
    /**
     * Days in the month. It stays 0 until initDate runs, which leaves getRows at 0 and drawDate
     * drawing nothing.
     */
    private int count;

    private float cellW;
    private float mRadius;

    /**
     * The day touched in onDown. drawClickDay paints it once and then resets all three fields to
     * 0.
     */
    private int clickYear;
    private int clickMonth;
    private int clickDay;

    /**
     * Zero-based index of the first day that gets a circle and accepts taps. UnusePreviousDate
     * sets it; otherwise it stays 0.
     */
    public int startDrawDayBg;

    /**
     * Static, so one flag serves every CalendarView. drawToday clears it after any instance draws.
     */
    public static boolean drawToday = false;

    public void setOnItemClickListener(onItemClickListener l) {
        this.listener = l;
    }

    public interface onItemClickListener {
        public void onClick(String date);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    public CalendarView(Context ctx) {
        this(ctx, null);

    }

    /**
     * A month outside 1 to 12 throws before any field changes. ca.set keeps the current time of
     * day, which DAY_OF_WEEK ignores.
     */
    public void initDate(int year, int month) {

        if (month <= 0 || month > 12) {
            throw new IllegalArgumentException("the month can not be: " + month);
        }

        this.year = year;
        this.month = month;

        Calendar ca = Calendar.getInstance();
        ca.set(year, month - 1, 1);
        startWeek = ca.get(Calendar.DAY_OF_WEEK);
        count = getCountDay(month, year);
    }

    public void setLunar(List<String> l) {
        this.lunar = l;
    }

    // 根据月份获取这个月的天数
    private int getCountDay(int m, int y) {
        int dayCount = 0;
        switch (m) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                dayCount = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                dayCount = 30;
                break;
            case 2:
                if (y % 4 == 0 && y % 100 != 0 || y % 400 == 0) {
                    dayCount = 29;
                } else {
                    dayCount = 28;
                }
                break;
        }
        return dayCount;
    }

    private void init(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mRadius = 20 * mDensity;
        mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(0xff333333);
        lunPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Size 15 is in raw pixels, not scaled by density like the other text sizes.
        lunPaint.setTextSize(15);
        lunPaint.setAntiAlias(true);
        Paint.FontMetrics fm = lunPaint.getFontMetrics();
        lunFontH = fm.bottom + fm.top;
        lunFontH = Math.abs(lunFontH);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lunPaint.setAntiAlias(true);
        detector = new GestureDetector(context, new GestureDetector.OnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent arg0) {
                SystemLog.d(TAG, "onSingleTapUp....");
                // 获取点击位置，换算对应的日期
                onItemClickListener l = listener;
                try {
                    if (l != null) {
                        float x = arg0.getX();
                        float y = arg0.getY();
                        // Touches in the title band or weekday row are ignored.
                        if (y > CELLH + WEEKTITLEH) {
                            y = y - CELLH - WEEKTITLEH;
                            int row = (int) (y / CELLH);
                            int col = (int) (x / cellW);
                            // The cell index counts from the top left. Subtracting the column of
                            // day 1 gives a zero-based day. With startWeek 4, a tap at row 1,
                            // column 0 gives t = 7 and day = 4, which is the 5th.
                            int t = row * 7 + col;
                            int day = t - (startWeek - 1);
                            // Blank cells before day 1 or after the last day, and days before
                            // startDrawDayBg, are not clickable.
                            if (day < 0 || day >= count || day < startDrawDayBg) {
                                return false;
                            }
                            day++;

                            // Single digits get a leading zero, so month 3 becomes "03" and day 5
                            // becomes "05". The year is written as is.
                            String dayStr = "";
                            if (day < 10)
                                dayStr = "0" + String.valueOf(day);
                            else
                                dayStr = String.valueOf(day);
                            String m = "";
                            if (month < 10) {
                                m = "0" + String.valueOf(month);
                            } else {
                                m = String.valueOf(month);
                            }
                            String yearIter = String.valueOf(year);

                            String date = yearIter.concat("-").concat(m).concat("-").concat(dayStr);
                            listener.onClick(date);
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return false;
            }

            @Override
            public void onShowPress(MotionEvent arg0) {
                SystemLog.d(TAG, "onShowPress....");
            }

            @Override
            public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
                SystemLog.d(TAG, "onScroll....");
                return false;
            }

            @Override
            public void onLongPress(MotionEvent arg0) {
                SystemLog.d(TAG, "onLongPress....");
            }

            @Override
            public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
                SystemLog.d(TAG, "onFling....");
                return false;
            }

            // This result becomes onTouchEvent's return value for the down event. Returning true
            // on a day cell keeps the rest of the gesture coming to this view, so onSingleTapUp
            // can fire. Returning false anywhere else lets the gesture go.
            @Override
            public boolean onDown(MotionEvent arg0) {
                SystemLog.d(TAG, "onDown....");
                try {
                    float x = arg0.getX();
                    float y = arg0.getY();
                    if (y > CELLH + WEEKTITLEH) {
                        y = y - CELLH - WEEKTITLEH;
                        int row = (int) (y / CELLH);
                        int col = (int) (x / cellW);
                        int t = row * 7 + col;
                        int day = t - (startWeek - 1);
                        if (day < 0 || day >= count || day < startDrawDayBg) {
                            return false;
                        }
                        clickYear = year;
                        clickMonth = month;
                        clickDay = day + 1;
                        // Schedules the redraw in which drawClickDay paints the pressed day.
                        postInvalidate();
                        return true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes through the detector, and its result decides whether this view keeps
        // receiving the gesture.
        return detector.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE as the default makes AT_MOST take all the offered width. The height
        // defaults to the title, the weekday row and one CELLH per week row.
        int width = getMeasure(widthMeasureSpec, Integer.MAX_VALUE);
        int height = getMeasure(heightMeasureSpec, CELLH + WEEKTITLEH + CELLH * getRows());
        setMeasuredDimension(width, height);
        // cellW is only set here, so any tap or draw before the first measure uses 0.
        cellW = getMeasuredWidth() / 7f;
    }

    /**
     * Week rows needed: the empty cells before day 1 plus the days, rounded up to whole weeks. A
     * 31-day month starting on Saturday (startWeek 7) gives (31 + 6 + 6) / 7 = 6.
     */
    public int getRows() {
        return (count + startWeek - 1 + 6) / 7;
    }

    /**
     * AT_MOST caps the default at the offered size, EXACTLY takes the size, and UNSPECIFIED keeps
     * the default.
     */
    private int getMeasure(int measureSpec, int defaultSize) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                if (defaultSize >= size) {
                    defaultSize = size;
                }
                break;
            case MeasureSpec.EXACTLY:
                defaultSize = size;
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        return defaultSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Layers are painted in order, so the selected day, today and then the pressed day draw
        // over the plain grid, with the pressed day on top. An exception in one step skips all
        // later steps.
        super.onDraw(canvas);
        try {
            drawBg(canvas);
            drawTitle(canvas);
            drawWEEKTitle(canvas);
            drawDate(canvas);
            drawSelectDay(canvas);
            drawToday(canvas);
            drawClickDay(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param canvas 画选中的日期
     */
    private void drawSelectDay(Canvas canvas) {
        // Only applies when DateSelectActivity's selected year and month match this view. A
        // selectyear of 0 means nothing is selected.
        if (DateSelectActivity.selectyear != 0 && DateSelectActivity.selectyear == year
                && DateSelectActivity.selectmonth == month) {
            // 在这个月中
            float dx = 0;
            float dy = 0;
            String dayStr;
            // Zero-based grid index of the selected day. For example, day 1 in a month starting on
            // Sunday (startWeek 1) is index 0, at row 0, column 0.
            int day = DateSelectActivity.selectday + startWeek - 2;
            int rol = day / 7;
            dy = rol * CELLH + CELLH + WEEKTITLEH;
            dx = (day % 7) * cellW;
            circlePaint.setColor(bg_select_color);
            mPaint.setTextSize(17 * mDensity);
            mPaint.setColor(0xffffffff);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float fontH = fm.bottom + fm.top;
            fontH = Math.abs(fontH);
            float fontDy = fontH;
            dayStr = String.valueOf(DateSelectActivity.selectday);
            float textLen = mPaint.measureText(dayStr);
            canvas.drawCircle(cellW / 2 + dx, CELLH / 2 + dy, mRadius, circlePaint);
            // The number's baseline is centred within the upper two thirds of the cell.
            canvas.drawText(dayStr, (cellW - textLen) / 2 + dx, fontDy + ((CELLH / 3 * 2 - fontDy) / 2 + dy), mPaint);

            // A leading "h" is removed before the label is drawn in white on the circle. The label
            // list must reach the selected day.
            String lunStr = lunar.get(DateSelectActivity.selectday - 1);
            if (lunStr.startsWith("h")) {
                lunStr = lunStr.replace("h", "");
            }

            float lunarX = 0;
            float lunDy = lunFontH;
            lunDy += CELLH / 3 * 2;
            float lunTextWidth = lunPaint.measureText(lunStr);
            lunarX += (cellW - lunTextWidth) / 2;
            lunPaint.setColor(0xffffffff);
            canvas.drawText(lunStr, dx + lunarX, dy + CELLH / 3 * 2 + lunFontH, lunPaint);
        }
    }

    /**
     * @param canvas 画点击的日期
     */
    private void drawClickDay(Canvas canvas) {
        // A clickDay of 0 means there is no pending press.
        if (clickYear == year && clickMonth == month && clickDay != 0) {
            // 在这个月中
            float dx = 0;
            float dy = 0;
            String dayStr;
            int day = clickDay + startWeek - 2;
            int rol = day / 7;
            dy = rol * CELLH + CELLH + WEEKTITLEH;
            dx = (day % 7) * cellW;
            circlePaint.setColor(bg_select_color);
            mPaint.setTextSize(17 * mDensity);
            mPaint.setColor(0xffffffff);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float fontH = fm.bottom + fm.top;
            fontH = Math.abs(fontH);
            float fontDy = fontH;
            dayStr = String.valueOf(clickDay);
            float textLen = mPaint.measureText(dayStr);
            canvas.drawCircle(cellW / 2 + dx, CELLH / 2 + dy, mRadius, circlePaint);
            canvas.drawText(dayStr, (cellW - textLen) / 2 + dx, fontDy + ((CELLH / 3 * 2 - fontDy) / 2 + dy), mPaint);

            String lunStr = lunar.get(clickDay - 1);
            // Removes every "h" in the label before drawing it in white.
            if (lunStr.contains("h")) {
                lunStr = lunStr.replace("h", "");
            }
            float lunarX = 0;
            float lunTextWidth = lunPaint.measureText(lunStr);
            lunarX += (cellW - lunTextWidth) / 2;
            lunPaint.setColor(0xffffffff);
            canvas.drawText(lunStr, dx + lunarX, dy + CELLH / 3 * 2 + lunFontH, lunPaint);

            // 只画一次
            clickYear = 0;
            clickMonth = 0;
            clickDay = 0;
        }
    }

    /**
     * @param canvas 画今天
     */
    private void drawToday(Canvas canvas) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // Today comes from the device clock. Its circle shows the day number with the fixed label
        // 今天 instead of the lunar label.
        if (c.get(java.util.Calendar.YEAR) == year && drawToday) {
            if (c.get(java.util.Calendar.MONTH) == month - 1) {
                // 在这个月中
                float dx = 0;
                float dy = 0;
                String dayStr;
                int day = c.get(java.util.Calendar.DATE) + startWeek - 2;
                int rol = day / 7;
                dy = rol * CELLH + CELLH + WEEKTITLEH;
                dx = (day % 7) * cellW;
                circlePaint.setColor(bg_select_color);
                mPaint.setTextSize(17 * mDensity);
                mPaint.setColor(0xffffffff);
                Paint.FontMetrics fm = mPaint.getFontMetrics();
                float fontH = fm.bottom + fm.top;
                fontH = Math.abs(fontH);
                float fontDy = fontH;
                dayStr = String.valueOf(c.get(java.util.Calendar.DATE));
                float textLen = mPaint.measureText(dayStr);
                canvas.drawCircle(cellW / 2 + dx, CELLH / 2 + dy, mRadius, circlePaint);
                canvas.drawText(dayStr, (cellW - textLen) / 2 + dx, fontDy + ((CELLH / 3 * 2 - fontDy) / 2 + dy), mPaint);

                String lunStr = "今天";

                float lunarX = 0;
                float lunTextWidth = lunPaint.measureText(lunStr);
                lunarX += (cellW - lunTextWidth) / 2;
                lunPaint.setColor(0xffffffff);
                canvas.drawText(lunStr, dx + lunarX, dy + CELLH / 3 * 2 + lunFontH, lunPaint);
            }
        }

        // 只画一次
        drawToday = false;
    }

    /**
     * @param canvas 画出标题，显示年月
     */
    private void drawTitle(Canvas canvas) {
        // These locals shadow the year and month fields with their display strings.
        String year = this.year + " 年 ";
        String month = this.month + " 月";
        mPaint.setColor(bg_color);
        canvas.drawRect(0, 0, getWidth(), CELLH, mPaint);
        mPaint.setTextSize(16 * mDensity);
        mPaint.setColor(0xff67a82a);
        Paint.FontMetrics fm = mPaint.getFontMetrics();

        float fontHeight = Math.abs(fm.bottom + fm.top);
        float textHeight = (CELLH - fontHeight) / 2 + fontHeight;
        float textWidth = mPaint.measureText(year);
        float textWidth2 = mPaint.measureText(month);
        // The two strings are centred as one run. The year starts at half the spare width, and the
        // month follows right after the year's width.
        canvas.drawText(year, (getWidth() - (textWidth + textWidth2)) / 2, textHeight, mPaint);
        canvas.drawText(month, (textWidth + (getWidth() - (textWidth + textWidth2)) / 2), textHeight, mPaint);
    }

    private void drawBg(Canvas canvas) {
        mPaint.setColor(bg_color);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
    }

    public void drawDate(Canvas canvas) {

        // Text size and paint colours are reset on every call because the other layers change
        // them.
        mPaint.setTextSize(17 * mDensity);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float fontH = fm.bottom + fm.top;
        fontH = Math.abs(fontH);
        float fontDy = fontH;
        mPaint.setColor(0xff4c4c4c);
        circlePaint.setColor(bg_color);
        lunPaint.setColor(0xff61645f);

        for (int i = 0; i < count; i++) {
            float dx = 0;
            float dy = 0;
            String dayStr;

            // Day i sits at grid index startWeek - 1 + i. For startWeek 3, day 1 (i = 0) lands at
            // row 0, column 2, and day 6 (i = 5) wraps to row 1, column 0.
            int col = (startWeek - 1 + i) % 7;

            dx = col * cellW;
            int row = (startWeek - 1 + i) / 7;

            dy = row * CELLH + WEEKTITLEH + CELLH;

            dayStr = String.valueOf(i + 1);
            float textLen = mPaint.measureText(dayStr);
            // 文字以基线左端为坐标，圆以圆心为坐标
            float textX = (cellW - textLen) / 2 + dx;
            float textY = (CELLH / 3 * 2 - fontDy) / 2 + dy + fontDy;

            // Days before startDrawDayBg keep their number and label but get no background circle.
            if (i >= startDrawDayBg) {
                canvas.drawCircle(cellW / 2 + dx, CELLH / 2 + dy, mRadius, circlePaint);
            }

            canvas.drawText(dayStr, textX, textY, mPaint);

            String lunStr = lunar.get(i);

            float suitX = 0;
            float lunarX = 0;

            // A label with a leading "h" is drawn from its third character on in a separate
            // colour. The normal label colour is then restored for the next day.
            if (lunStr.startsWith("h")) {
                String suitStr = lunStr.substring(2, lunStr.length());

                lunPaint.setColor(0xffe22417);
                float suitTextWidth = lunPaint.measureText(suitStr);
                suitX += (cellW - suitTextWidth) / 2;
                canvas.drawText(suitStr, dx + suitX, dy + CELLH / 3 * 2 + lunFontH, lunPaint);
                lunPaint.setColor(0xff61645f);
            } else {
                float lunTextWidth = lunPaint.measureText(lunStr);
                lunarX += (cellW - lunTextWidth) / 2;
                canvas.drawText(lunStr, dx + lunarX, dy + CELLH / 3 * 2 + lunFontH, lunPaint);
            }
        }
    }

    /**
     * Compares this month with the device date. A past year, or an earlier month of this year,
     * gives count, so no day gets a circle or accepts taps. A later month gives 0. The current
     * month gives today minus one, so on the 15th it is 14 and days from the 15th on stay active.
     * It must run after initDate, since it reads year, month and count.
     */
    public void UnusePreviousDate() {
        Calendar c = Calendar.getInstance();
        int tempY = c.get(Calendar.YEAR);
        if (tempY > year) {
            startDrawDayBg = count;
        } else if (tempY < year) {
            startDrawDayBg = 0;
        } else {
            int tempM = c.get(Calendar.MONTH) + 1;
            if (month < tempM) {
                startDrawDayBg = count;
            } else {
                if (tempM == month) {
                    startDrawDayBg = c.get(Calendar.DAY_OF_MONTH) - 1;
                } else {
                    startDrawDayBg = 0;
                }
            }
        }
    }

    private void drawWEEKTitle(Canvas canvas) {
        mPaint.setTextSize(13 * mDensity);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        mPaint.setAntiAlias(true);
        float fontH = fm.bottom + fm.top;
        fontH = Math.abs(fontH);
        float fontDy = fontH;
        mPaint.setColor(0xff606060);

        // One weekday label per column, centred horizontally in its cell and vertically in the
        // band just below the title.
        for (int i = 0; i < 7; i++) {
            String text = week[i];
            float dx = 0;
            float dy = CELLH;
            dx = cellW * i;
            float textLen = mPaint.measureText(text);
            dx += (cellW - textLen) / 2;
            dy += (WEEKTITLEH - fontDy) / 2 + fontDy;
            canvas.drawText(text, dx, dy, mPaint);
        }
    }
}

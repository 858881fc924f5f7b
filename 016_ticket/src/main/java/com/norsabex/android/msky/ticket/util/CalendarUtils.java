package com.norsabex.android.msky.ticket.util;

import com.braranor.android.lib.common.util.calendar.CalendarUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 机票页面的日期文字。请求和保存的日期是 "yyyy-MM-dd"（与 CalendarUtil 相同，解析不了的文字得到当前时间）；
 * 界面上显示 "MM月dd日"（日期）、"MM-dd"（日历条）和 "周一"（星期）。
 */
public class CalendarUtils {

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static Gson jsonConverter;

    public static String formatDate(Date date) {
        return CalendarUtil.formatDate(date);
    }

    public static Date parseDate(String text) {
        return CalendarUtil.parseDate(text);
    }

    /**
     * The "yyyy-MM-dd" date days after the given one, e.g. addDays("2027-01-30", 3) is "2027-02-02".
     */
    public static String addDays(String date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDate(date));
        calendar.add(Calendar.DATE, days);
        return formatDate(calendar.getTime());
    }

    /**
     * Date as the search form and the calendar picker show it, e.g. 05月01日.
     */
    public static String getDateText(Date date) {
        return format(date, "MM月dd日");
    }

    /**
     * Date on the top calendar strip, e.g. 05-01.
     */
    public static String getDisplayDate(Date date) {
        return CalendarUtil.formatMonthDate(date);
    }

    public static String getWeekText(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Writes the picker's date data handed to the calendar screen, dates as "yyyy-MM-dd".
     */
    public static Gson getJsonConverter() {
        if (jsonConverter == null) {
            jsonConverter = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
        }
        return jsonConverter;
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}

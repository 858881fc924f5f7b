package com.braranor.android.lib.common.util.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens write and read them:
 * formatDate/parseDate "yyyy-MM-dd" (date picker parameter and result, flight status date),
 * formatDate1/parseDate1 "yyyy年MM月dd日" (date shown on the search forms),
 * formatDate2/parseDate2 "yyyyMMdd" (request dates), parseDate3 "yyyy-MM-dd HH:mm" (ticket
 * times), formatHourDate "HH:mm", formatMonthDate "MM-dd".
 * Like UmeDateTime, a text that does not parse gives the current time, never null.
 */
public class CalendarUtil {

    public static final String FORMAT = "yyyy-MM-dd";
    public static final String FORMAT1 = "yyyy年MM月dd日";
    public static final String FORMAT2 = "yyyyMMdd";
    public static final String FORMAT3 = "yyyy-MM-dd HH:mm";

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String formatDate(Date date) {
        return format(date, FORMAT);
    }

    public static Date parseDate(String text) {
        return parse(text, FORMAT);
    }

    public static String formatDate1(Date date) {
        return format(date, FORMAT1);
    }

    public static Date parseDate1(String text) {
        return parse(text, FORMAT1);
    }

    public static String formatDate2(Date date) {
        return format(date, FORMAT2);
    }

    public static Date parseDate2(String text) {
        return parse(text, FORMAT2);
    }

    public static Date parseDate3(String text) {
        return parse(text, FORMAT3);
    }

    public static String formatHourDate(Date date) {
        return format(date, "HH:mm");
    }

    public static String formatMonthDate(Date date) {
        return format(date, "MM-dd");
    }

    /**
     * Short weekday name of the date, e.g. 周一.
     */
    public static String getWeekOfDate1(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
    }
}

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

    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_DAYS = {"初一", "初二", "初三", "初四", "初五", "初六",
            "初七", "初八", "初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七",
            "十八", "十九", "二十", "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八",
            "廿九", "三十"};

    /**
     * The lunar label of each day 1..days of the month that calendar is in (the date picker shows
     * it under the day): the lunar day ("初二"), the month name on a lunar month's first day
     * ("正月"), or a holiday marked "h " + name ("h 春节"), which the picker draws in red.
     */
    public static java.util.List<String> getLunar(Calendar calendar, int days) {
        java.util.List<String> labels = new java.util.ArrayList<String>(days);
        android.icu.util.ChineseCalendar lunar = new android.icu.util.ChineseCalendar();
        Calendar day = (Calendar) calendar.clone();
        for (int d = 1; d <= days; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            lunar.setTimeInMillis(day.getTimeInMillis());
            int lunarMonth = lunar.get(android.icu.util.ChineseCalendar.MONTH) + 1;
            int lunarDay = lunar.get(android.icu.util.ChineseCalendar.DAY_OF_MONTH);
            boolean leap = lunar.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH) == 1;
            String holiday = holiday(day.get(Calendar.MONTH) + 1, d, leap ? 0 : lunarMonth, lunarDay);
            if (holiday != null) {
                labels.add("h " + holiday);
            } else if (lunarDay == 1) {
                labels.add((leap ? "闰" : "") + LUNAR_MONTHS[lunarMonth - 1]);
            } else {
                labels.add(LUNAR_DAYS[lunarDay - 1]);
            }
        }
        return labels;
    }

    private static String holiday(int month, int day, int lunarMonth, int lunarDay) {
        if (lunarMonth == 1 && lunarDay == 1) return "春节";
        if (lunarMonth == 1 && lunarDay == 15) return "元宵";
        if (lunarMonth == 5 && lunarDay == 5) return "端午";
        if (lunarMonth == 8 && lunarDay == 15) return "中秋";
        if (month == 1 && day == 1) return "元旦";
        if (month == 5 && day == 1) return "劳动节";
        if (month == 10 && day == 1) return "国庆";
        return null;
    }
}

/*
 * Parses route time strings in the yyyy-MM-dd HH:mm:ss pattern to milliseconds, and turns a time
 * range into evenly spaced hour:minute labels for the chart's x axis.
 */
package com.norsabex.android.msky.offline.chart;

import com.braranor.android.lib.common.util.UmeDateTime;
import com.norsabex.android.msky.business.Tools;

import java.util.ArrayList;
import java.util.Date;

public class TimeUtils {
    public static long parseTimeMillis(String timeStr) {
        if (Tools.hasEmptyObject(timeStr)) {
            return 0;
        } else {
            return UmeDateTime.string2Millis(timeStr, "yyyy-MM-dd HH:mm:ss");
        }
    }

    /**
     * 在指定的时间范围内返回一段时间标签
     * @param count 生成时间标签个数
     */
    public static ArrayList<String> buildTimeLabels(long start, long end, int count) {
        ArrayList<String> timeLabels = new ArrayList<>();

        // A zero start or end means a missing time. Such a range, like a reversed one, produces an
        // empty label list.
        if (start == 0 || end == 0) {
            return timeLabels;
        }
        if (count < 1) {
            return timeLabels;
        }
        if(end<start){
            return timeLabels;
        }

        // For example, 10:00 to 11:00 with count 5 gives a 15-minute step and the labels 10:00,
        // 10:15, 10:30, 10:45, 11:00. A count of 1 gives a zero step and only the start label.
        // Integer division can leave the last label a few milliseconds short of end.
        int count_1stClass = count - 1;
        long timeUnit = count_1stClass > 0 ? (end - start) / count_1stClass : 0;
        for (int i = 0; i < count; i++) {
            timeLabels.add(formatTime(start + i * timeUnit));
        }
        return timeLabels;
    }

    /**
     * Reads hour and minute through Date in the default time zone and pads each to two digits.
     */
    private static String formatTime(long time) {
        Date date = new Date(time);
        int hourInt = date.getHours();
        int minuteInt = date.getMinutes();

        String hour = hourInt < 10 ? "0" + hourInt : hourInt + "";
        String minute = minuteInt < 10 ? "0" + minuteInt : minuteInt + "";

        return hour + ":" + minute;
    }
}

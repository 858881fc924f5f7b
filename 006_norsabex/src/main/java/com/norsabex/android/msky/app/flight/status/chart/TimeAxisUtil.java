/*
 * Turns route time strings into epoch milliseconds and builds evenly spaced HH:mm labels between
 * two instants.
 */
package com.norsabex.android.msky.app.flight.status.chart;

import com.braranor.android.lib.common.util.UmeDateTime;
import com.norsabex.android.msky.business.Tools;

import java.util.ArrayList;
import java.util.Date;

public class TimeAxisUtil
{
    /**
     * 航线起飞、达到时间毫秒数值计算函数.
     * 
     * @param source
     *        协议规定的时间字符串
     * @return source 对应的毫秒值，为空时返回0
     */
    public static long parseTimeMillis(String source)
    {
        if(Tools.hasEmptyObject(source))
        {
            return 0;
        }
        return UmeDateTime.string2Millis(source,"yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 创建时间轴.
     */
    public static ArrayList<String> buildTimeLabels(final long startMillis, final long endMillis, final int timeLabelCount)
    {
        ArrayList<String> timeLabels = new ArrayList<String>();
        // A zero at either end, a count below 1 or a reversed window gives an empty list.
        if(startMillis == 0 || endMillis == 0 || timeLabelCount < 1 || endMillis < startMillis)
        {
            return timeLabels;
        }

        // 只有一个刻度时没有间隔
        final long delta = timeLabelCount > 1 ? (endMillis - startMillis) / (timeLabelCount - 1) : 0;
        for(int i = 0;i < timeLabelCount;i++)
        {
            // Example: 08:00 to 10:00 with 5 labels gives delta 7,200,000 / 4 = 1,800,000 ms,
            // hence 08:00, 08:30, 09:00, 09:30, 10:00. Integer division can leave the last label
            // slightly before the end.
            final long timeLabelMillis = startMillis + i * delta;
            String timeLabel = formatHourMinute(timeLabelMillis);
            timeLabels.add(timeLabel);
        }
        return timeLabels;
    }

    private static String formatHourMinute(final long millis)
    {
        final Date date = new Date(millis);
        // Date.getHours and getMinutes use the device's default time zone, so labels follow local
        // time.
        final int hour = date.getHours();
        final int minute = date.getMinutes();
        final String fmtHour = hour < 10 ? "0" + hour : "" + hour;
        final String fmtMinute = minute < 10 ? "0" + minute : "" + minute;
        return fmtHour + ":" + fmtMinute;
    }

}

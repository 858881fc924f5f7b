// Stand-in for the yumi calendar picker library (com.yumi.calendar, not served on Maven Central):
// which days are public holidays. It knows the holidays on fixed dates of the Gregorian calendar
// (New Year's Day, Labour Day, National Day); holidays that follow the lunar calendar are not in it.
package com.yumi.calendar.holiday;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class HolidayHelper {

    private static final HolidayHelper INSTANCE = new HolidayHelper();
    private final Map<Integer, String> fixed = new HashMap<>();

    private HolidayHelper() {
        fixed.put(101, "元旦");
        fixed.put(501, "劳动节");
        fixed.put(1001, "国庆节");
    }

    public static HolidayHelper getInstance() {
        return INSTANCE;
    }

    private static int key(Calendar calendar) {
        return (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public boolean isHoliday(Calendar calendar) {
        return fixed.containsKey(key(calendar));
    }

    /** The holiday's name, or null on other days. */
    public String getHolidayName(Calendar calendar) {
        return fixed.get(key(calendar));
    }
}

// Stand-in for the yumi calendar picker library (com.yumi.calendar, not served on Maven Central):
// the holiday table under its older package name; see com.yumi.calendar.holiday.HolidayHelper.
package com.yumi.calendar.util;

import java.util.Calendar;

public class HolidayHelper {

    private static final HolidayHelper INSTANCE = new HolidayHelper();

    public static HolidayHelper getInstance() {
        return INSTANCE;
    }

    public boolean isHoliday(Calendar calendar) {
        return com.yumi.calendar.holiday.HolidayHelper.getInstance().isHoliday(calendar);
    }

    public String getHolidayName(Calendar calendar) {
        return com.yumi.calendar.holiday.HolidayHelper.getInstance().getHolidayName(calendar);
    }
}

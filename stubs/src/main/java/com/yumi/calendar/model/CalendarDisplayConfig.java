// Stand-in for the yumi calendar picker library (com.yumi.calendar, not served on Maven Central):
// what a calendar shows: selection mode ("range", "multiple", "twice" or single), day prices, date range.
package com.yumi.calendar.model;

import java.util.Date;
import java.util.List;

public class CalendarDisplayConfig {
    public String mode;
    public List<CalendarDayPrice> prices;
    public Date minDate;
    public Date maxDate;

    public CalendarDisplayConfig(String mode, List<CalendarDayPrice> prices, Date minDate, Date maxDate) {
        this.mode = mode;
        this.prices = prices;
        this.minDate = minDate;
        this.maxDate = maxDate;
    }
}

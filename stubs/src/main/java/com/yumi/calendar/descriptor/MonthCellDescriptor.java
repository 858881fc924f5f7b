// Stand-in for the yumi calendar picker library (com.yumi.calendar, not served on Maven Central):
// one day cell of a month: its date and state.
package com.yumi.calendar.descriptor;

import java.util.Date;

public class MonthCellDescriptor {
    public final Date date;
    public final int value;
    public final boolean isCurrentMonth;
    public final boolean isToday;
    public boolean isSelectable;
    public boolean isSelected;
    /** Between the two ends of a selected range. */
    public boolean inRange;
    public boolean rangeStart;
    public boolean rangeEnd;
    public boolean sameDayRange;

    public MonthCellDescriptor(Date date, int value, boolean isCurrentMonth, boolean isSelectable, boolean isToday) {
        this.date = date;
        this.value = value;
        this.isCurrentMonth = isCurrentMonth;
        this.isSelectable = isSelectable;
        this.isToday = isToday;
    }

    public Date getDate() {
        return date;
    }

    public int getValue() {
        return value;
    }
}

// Stand-in for the yumi calendar picker library (com.yumi.calendar, not served on Maven Central):
// a day cell that may carry a price.
package com.yumi.calendar.descriptor;

import java.util.Date;

public class PriceCellDescriptor extends MonthCellDescriptor {
    public boolean hasPrice;
    public int price;

    public PriceCellDescriptor(Date date, int value, boolean isCurrentMonth, boolean isSelectable, boolean isToday) {
        super(date, value, isCurrentMonth, isSelectable, isToday);
    }
}

// Stand-in for the yumi calendar picker library (com.yumi.calendar, not served on Maven Central):
// the price of one day.
package com.yumi.calendar.model;

import java.util.Date;

public class CalendarDayPrice {
    public boolean hasPrice;
    public Date date;
    public int price;

    public CalendarDayPrice(boolean hasPrice, Date date, int price) {
        this.hasPrice = hasPrice;
        this.date = date;
        this.price = price;
    }
}

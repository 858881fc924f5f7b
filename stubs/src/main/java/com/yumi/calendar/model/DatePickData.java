// Stand-in for the yumi calendar picker library (com.yumi.calendar, not served on Maven Central):
// the dates a picker offers, as handed between screens: a selection mode and the first and last day.
package com.yumi.calendar.model;

import java.util.Date;

public class DatePickData {
    public String mode;
    public Date startDate;
    public Date endDate;

    public DatePickData(String mode, Date startDate, Date endDate) {
        this.mode = mode;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}

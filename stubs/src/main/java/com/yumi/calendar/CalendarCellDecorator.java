// Stand-in for the yumi calendar picker library (com.yumi.calendar, not served on Maven Central):
// changes a day cell's view after it is bound.
package com.yumi.calendar;

import android.view.View;

import java.util.Date;

public interface CalendarCellDecorator {
    void decorate(View cellView, Date date);
}

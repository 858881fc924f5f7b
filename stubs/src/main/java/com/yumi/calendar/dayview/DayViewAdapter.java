// Stand-in for the yumi calendar picker library (com.yumi.calendar, not served on Maven Central):
// makes and fills the view of one day cell.
package com.yumi.calendar.dayview;

import android.view.View;
import android.view.ViewGroup;

import com.yumi.calendar.descriptor.MonthCellDescriptor;

public interface DayViewAdapter {
    View makeCellView(ViewGroup parent);

    void bindCellView(View cellView, MonthCellDescriptor cell);
}

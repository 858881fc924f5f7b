// Stand-in for the yumi calendar picker library (com.yumi.calendar, not served on Maven Central):
// the default day cell: the day number and, under it, the price when the day has one; selected days and
// range ends are filled, days inside a range tinted, days that cannot be picked greyed.
package com.yumi.calendar.dayview;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yumi.calendar.descriptor.MonthCellDescriptor;
import com.yumi.calendar.descriptor.PriceCellDescriptor;

public class DefaultDayView implements DayViewAdapter {

    private static final int SELECTED = 0xFF3F8EF5;
    private static final int IN_RANGE = 0xFFD6E6FD;

    @Override
    public View makeCellView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        int padding = (int) (6 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setLines(2);
        return view;
    }

    @Override
    public void bindCellView(View cellView, MonthCellDescriptor cell) {
        TextView view = (TextView) cellView;
        if (!cell.isCurrentMonth) {
            view.setText("");
            view.setBackgroundColor(Color.TRANSPARENT);
            return;
        }
        String text = String.valueOf(cell.value);
        if (cell instanceof PriceCellDescriptor && ((PriceCellDescriptor) cell).hasPrice) {
            text += "\n¥" + ((PriceCellDescriptor) cell).price;
        } else {
            text += "\n ";
        }
        view.setText(text);
        boolean end = cell.isSelected || cell.rangeStart || cell.rangeEnd;
        view.setBackgroundColor(end ? SELECTED : cell.inRange ? IN_RANGE : Color.TRANSPARENT);
        view.setTextColor(end ? Color.WHITE : cell.isSelectable ? (cell.isToday ? SELECTED : 0xFF333333) : 0xFFBBBBBB);
    }
}

// Stand-in for the yumi calendar picker library (com.yumi.calendar, not served on Maven Central): a
// scrolling list of months, one grid of weeks each, between a first and a last day. Days in the range can
// be picked one at a time (SINGLE), several (MULTIPLE) or as a range of two ends (RANGE, TWICE); the
// DateSelectListener hears of each pick.
package com.yumi.calendar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yumi.calendar.dayview.DayViewAdapter;
import com.yumi.calendar.dayview.DefaultDayView;
import com.yumi.calendar.descriptor.MonthCellDescriptor;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarPickerView extends ScrollView {

    public enum SelectionMode {
        SINGLE, MULTIPLE, RANGE, TWICE
    }

    public interface DateSelectListener {
        void onDateSelected(Date date, MonthCellDescriptor day);

        void onDateUnselected(Date date, MonthCellDescriptor day);
    }

    /** Sets the mode and the first selection after setDateRange. */
    public class FluentInitializer {
        public FluentInitializer setMode(SelectionMode mode) {
            selectionMode = mode == null ? SelectionMode.SINGLE : mode;
            clearSelection();
            render();
            return this;
        }

        public FluentInitializer selectDate(Date date) {
            return selectDates(date == null ? Collections.<Date>emptyList() : Collections.singletonList(date));
        }

        public FluentInitializer selectDates(Collection<Date> dates) {
            clearSelection();
            for (Date date : dates) {
                MonthCellDescriptor cell = cellOf(date);
                if (cell != null && cell.isSelectable) {
                    cell.isSelected = true;
                    selectedCells.add(cell);
                }
            }
            markRange();
            render();
            return this;
        }
    }

    private final LinearLayout months;
    protected final List<List<MonthCellDescriptor>> monthCells = new ArrayList<>();
    protected final List<MonthCellDescriptor> selectedCells = new ArrayList<>();
    private final List<View> cellViews = new ArrayList<>();
    private final List<MonthCellDescriptor> boundCells = new ArrayList<>();
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private DateSelectListener listener;
    private DayViewAdapter dayViewAdapter = new DefaultDayView();
    private List<? extends CalendarCellDecorator> decorators = Collections.emptyList();
    private Calendar minCal;
    private Calendar maxCal;

    public CalendarPickerView(Context context) {
        this(context, null);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        months = new LinearLayout(context);
        months.setOrientation(LinearLayout.VERTICAL);
        addView(months, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnDateSelectedListener(DateSelectListener listener) {
        this.listener = listener;
    }

    public void setCustomDayView(DayViewAdapter adapter) {
        this.dayViewAdapter = adapter == null ? new DefaultDayView() : adapter;
        render();
    }

    public void setDecorators(List<? extends CalendarCellDecorator> decorators) {
        this.decorators = decorators == null ? Collections.<CalendarCellDecorator>emptyList() : decorators;
        render();
    }

    public List<? extends CalendarCellDecorator> getDecorators() {
        return decorators;
    }

    /** The days that can be picked, from minDate to maxDate (both included). */
    public FluentInitializer setDateRange(Date minDate, Date maxDate) {
        if (minDate == null || maxDate == null) {
            throw new IllegalArgumentException("minDate and maxDate must be non-null.");
        }
        if (minDate.after(maxDate)) {
            throw new IllegalArgumentException("minDate must be before maxDate.");
        }
        minCal = dayStart(minDate);
        maxCal = dayStart(maxDate);
        buildCells();
        return new FluentInitializer();
    }

    protected static Calendar dayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** Makes the cell of one day; subclasses make cells with more in them. */
    protected MonthCellDescriptor newCell(Date date, int value, boolean isCurrentMonth, boolean isSelectable, boolean isToday) {
        return new MonthCellDescriptor(date, value, isCurrentMonth, isSelectable, isToday);
    }

    private void buildCells() {
        monthCells.clear();
        selectedCells.clear();
        Calendar today = dayStart(new Date());
        Calendar month = (Calendar) minCal.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        while (!month.after(maxCal)) {
            List<MonthCellDescriptor> cells = new ArrayList<>();
            Calendar day = (Calendar) month.clone();
            int offset = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
            day.add(Calendar.DAY_OF_MONTH, -offset);
            int weeks = (offset + month.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
            for (int i = 0; i < weeks * 7; i++) {
                boolean inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
                boolean selectable = inMonth && !day.before(minCal) && !day.after(maxCal);
                cells.add(newCell(day.getTime(), day.get(Calendar.DAY_OF_MONTH), inMonth, selectable, day.equals(today)));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            monthCells.add(cells);
            month.add(Calendar.MONTH, 1);
        }
    }

    protected MonthCellDescriptor cellOf(Date date) {
        Calendar target = dayStart(date);
        for (List<MonthCellDescriptor> cells : monthCells) {
            for (MonthCellDescriptor cell : cells) {
                if (cell.isCurrentMonth && dayStart(cell.date).equals(target)) {
                    return cell;
                }
            }
        }
        return null;
    }

    private void clearSelection() {
        for (List<MonthCellDescriptor> cells : monthCells) {
            for (MonthCellDescriptor cell : cells) {
                cell.isSelected = false;
                cell.inRange = false;
                cell.rangeStart = false;
                cell.rangeEnd = false;
                cell.sameDayRange = false;
            }
        }
        selectedCells.clear();
    }

    /** In a range mode, marks the two ends and the days between them. */
    private void markRange() {
        if ((selectionMode != SelectionMode.RANGE && selectionMode != SelectionMode.TWICE) || selectedCells.size() < 2) {
            return;
        }
        Date first = selectedCells.get(0).date;
        Date last = selectedCells.get(selectedCells.size() - 1).date;
        for (List<MonthCellDescriptor> cells : monthCells) {
            for (MonthCellDescriptor cell : cells) {
                if (cell.isCurrentMonth && cell.date.after(first) && cell.date.before(last)) {
                    cell.inRange = true;
                }
            }
        }
        selectedCells.get(0).rangeStart = true;
        selectedCells.get(selectedCells.size() - 1).rangeEnd = true;
    }

    /** The user tapped a day. */
    protected void onCellClicked(MonthCellDescriptor cell) {
        if (!cell.isCurrentMonth || !cell.isSelectable) {
            return;
        }
        boolean selected = true;
        switch (selectionMode) {
            case MULTIPLE:
                if (cell.isSelected) {
                    cell.isSelected = false;
                    selectedCells.remove(cell);
                    selected = false;
                } else {
                    cell.isSelected = true;
                    selectedCells.add(cell);
                }
                break;
            case RANGE:
            case TWICE:
                boolean startAgain = selectedCells.size() != 1 || cell.date.before(selectedCells.get(0).date);
                if (startAgain) {
                    clearSelection();
                    cell.isSelected = true;
                    selectedCells.add(cell);
                } else {
                    if (cell != selectedCells.get(0)) {
                        cell.isSelected = true;
                    }
                    selectedCells.add(cell);
                    markRange();
                }
                break;
            default:
                clearSelection();
                cell.isSelected = true;
                selectedCells.add(cell);
        }
        if (listener != null) {
            if (selected) {
                listener.onDateSelected(cell.date, cell);
            } else {
                listener.onDateUnselected(cell.date, cell);
            }
        }
        render();
    }

    /** The first picked day, or null. */
    public Date getSelectedDate() {
        return selectedCells.isEmpty() ? null : selectedCells.get(0).date;
    }

    /** The picked days, in date order. */
    public List<Date> getSelectedDates() {
        List<Date> dates = new ArrayList<>();
        for (MonthCellDescriptor cell : selectedCells) {
            dates.add(cell.date);
        }
        Collections.sort(dates);
        return dates;
    }

    public List<MonthCellDescriptor> getSelectedCells() {
        return Collections.unmodifiableList(selectedCells);
    }

    /** Binds every day view to its cell again (after a cell's data changed). */
    protected void rebind() {
        for (int i = 0; i < cellViews.size(); i++) {
            bind(cellViews.get(i), boundCells.get(i));
        }
    }

    private void bind(View view, MonthCellDescriptor cell) {
        dayViewAdapter.bindCellView(view, cell);
        for (CalendarCellDecorator decorator : decorators) {
            decorator.decorate(view, cell.date);
        }
    }

    /** Lays the months out again. */
    protected void render() {
        months.removeAllViews();
        cellViews.clear();
        boundCells.clear();
        if (monthCells.isEmpty()) {
            return;
        }
        Context context = getContext();
        String[] weekdays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (List<MonthCellDescriptor> cells : monthCells) {
            Calendar month = Calendar.getInstance();
            month.setTime(cells.get(cells.size() / 2).date);
            TextView title = new TextView(context);
            title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, padding, 0, padding);
            months.addView(title);
            LinearLayout header = new LinearLayout(context);
            for (int d = 0; d < 7; d++) {
                TextView name = new TextView(context);
                name.setGravity(Gravity.CENTER);
                name.setText(weekdays[(firstDayOfWeek - 1 + d) % 7 + 1]);
                header.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            months.addView(header);
            LinearLayout week = null;
            for (int i = 0; i < cells.size(); i++) {
                if (i % 7 == 0) {
                    week = new LinearLayout(context);
                    months.addView(week);
                }
                final MonthCellDescriptor cell = cells.get(i);
                View view = dayViewAdapter.makeCellView(week);
                bind(view, cell);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCellClicked(cell);
                    }
                });
                week.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                cellViews.add(view);
                boundCells.add(cell);
            }
        }
    }
}

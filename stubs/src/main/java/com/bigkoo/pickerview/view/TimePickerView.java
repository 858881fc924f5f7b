// Stand-in for Bigkoo's Android-PickerView (com.bigkoo.pickerview, not served on Maven Central): the time picker:
// wheels for the fields switched on (year, month, day, hour, minute, second) within the range; setDate(date) sets
// the date shown; show() shows it; confirming hands the chosen date to the listener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar start;
    private final Calendar end;
    private final Calendar value = Calendar.getInstance();

    public TimePickerView(Context context, Style style, OnTimeSelectListener listener, boolean[] type, String[] labels,
             Calendar date, Calendar start, Calendar end) {
        super(context, style);
        this.listener = listener;
        this.start = start;
        this.end = end;
        if (date != null) {
            value.setTimeInMillis(date.getTimeInMillis());
        }
        clamp();
        for (int i = 0; i < 6; i++) {
            if (type == null || (i < type.length && type[i])) {
                final NumberPicker picker = addWheel(labels != null && i < labels.length ? labels[i] : null);
                picker.setWrapSelectorWheel(style.cyclic);
                final int field = FIELDS[i];
                picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                        int max = value.getActualMaximum(field);
                        int shown = field == Calendar.MONTH ? newVal - 1 : newVal;
                        if (field == Calendar.DAY_OF_MONTH) {
                            shown = Math.min(shown, max);
                        }
                        value.set(field, shown);
                        clamp();
                        refresh();
                    }
                });
                pickers[i] = picker;
            }
        }
        refresh();
    }

    private void clamp() {
        if (start != null && value.before(start)) {
            value.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && value.after(end)) {
            value.setTimeInMillis(end.getTimeInMillis());
        }
    }

    /** Sets each wheel's range and value from the date, within the start and end. */
    private void refresh() {
        for (int i = 0; i < 6; i++) {
            NumberPicker picker = pickers[i];
            if (picker == null) {
                continue;
            }
            int field = FIELDS[i];
            int min = value.getActualMinimum(field);
            int max = value.getActualMaximum(field);
            if (field == Calendar.YEAR) {
                min = start != null ? start.get(Calendar.YEAR) : value.get(Calendar.YEAR) - 100;
                max = end != null ? end.get(Calendar.YEAR) : value.get(Calendar.YEAR) + 100;
            } else {
                if (start != null && sameAbove(value, start, i)) {
                    min = Math.max(min, start.get(field));
                }
                if (end != null && sameAbove(value, end, i)) {
                    max = Math.min(max, end.get(field));
                }
            }
            int offset = field == Calendar.MONTH ? 1 : 0;
            picker.setMinValue(min + offset);
            picker.setMaxValue(Math.max(min, max) + offset);
            picker.setValue(value.get(field) + offset);
        }
    }

    /** Whether the two dates agree in every field above the one at this index. */
    private static boolean sameAbove(Calendar a, Calendar b, int index) {
        for (int i = 0; i < index; i++) {
            if (a.get(FIELDS[i]) != b.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    /** Sets the date shown. */
    public void setDate(Calendar date) {
        if (date != null) {
            value.setTimeInMillis(date.getTimeInMillis());
            clamp();
            refresh();
        }
    }

    @Override
    protected void onConfirm(View v) {
        if (listener != null) {
            listener.onTimeSelect(value.getTime(), v);
        }
    }
}

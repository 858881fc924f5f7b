// Stand-in for Bigkoo's Android-PickerView (com.bigkoo.pickerview, not served on Maven Central): the builder of a
// time picker. setType(flags) which wheels (year, month, day, hour, minute, second); setLabel(six labels);
// setDate the date shown; setRangDate(start, end) the range; isCyclic the wheels wrap round;
// setSubmitColor/setCancelColor: confirm and cancel colours, setTitleBgColor: bar background, setBgColor: wheel
// background, setTextColorCenter/setTextColorOut: chosen and other text colours; setLineSpacingMultiplier line
// spacing; setTextXOffset(six offsets) label offsets; setDecorView(parent) where it opens (it opens as a dialog in
// any case); build() builds it.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final BasePickerView.Style style = new BasePickerView.Style();
    private boolean[] type = {true, true, true, false, false, false};
    private String[] labels;
    private Calendar date;
    private Calendar start;
    private Calendar end;
    private int[] offsets;
    private ViewGroup decorView;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String minutes, String seconds) {
        this.labels = new String[]{year, month, day, hours, minutes, seconds};
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        style.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int submitColor) {
        style.submitColor = submitColor;
        return this;
    }

    public TimePickerBuilder setCancelColor(int cancelColor) {
        style.cancelColor = cancelColor;
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int titleBarColor) {
        style.titleBarColor = titleBarColor;
        return this;
    }

    public TimePickerBuilder setBgColor(int backgroundColor) {
        style.backgroundColor = backgroundColor;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int textColorCenter) {
        style.textColorCenter = textColorCenter;
        return this;
    }

    public TimePickerBuilder setTextColorOut(int textColorOut) {
        style.textColorOut = textColorOut;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacing) {
        style.lineSpacing = lineSpacing;
        return this;
    }

    public TimePickerBuilder setTextXOffset(int xYear, int xMonth, int xDay, int xHours, int xMinutes, int xSeconds) {
        this.offsets = new int[]{xYear, xMonth, xDay, xHours, xMinutes, xSeconds};
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, style, listener, type, labels, date, start, end);
    }
}

// Stand-in for Bigkoo's Android-PickerView (com.bigkoo.pickerview, not served on Maven Central), under the short
// names that the callers use: the builder of a time picker. a(flags) which wheels (year, month, day, hour, minute, second);
// a(six labels); a(date) the date shown; a(start, end) the range; a(bool) the wheels wrap round;
// a(color)/b(color): confirm and cancel colours, c(color): bar background, d(color): wheel background,
// e(color)/f(color): chosen and other text colours; a(spacing) line spacing; a(six offsets) label offsets;
// a(parent) where it opens (it opens as a dialog in any case); a() builds it.
package com.bigkoo.pickerview.b;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.d.g;
import com.bigkoo.pickerview.f.c;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;

public class b {

    private final Context context;
    private final g listener;
    private final BasePickerView.Style style = new BasePickerView.Style();
    private boolean[] type = {true, true, true, false, false, false};
    private String[] labels;
    private Calendar date;
    private Calendar start;
    private Calendar end;
    private int[] offsets;
    private ViewGroup decorView;

    public b(Context context, g listener) {
        this.context = context;
        this.listener = listener;
    }

    public b a(boolean[] type) {
        this.type = type;
        return this;
    }

    public b a(String year, String month, String day, String hours, String minutes, String seconds) {
        this.labels = new String[]{year, month, day, hours, minutes, seconds};
        return this;
    }

    public b a(boolean cyclic) {
        style.cyclic = cyclic;
        return this;
    }

    public b a(int submitColor) {
        style.submitColor = submitColor;
        return this;
    }

    public b b(int cancelColor) {
        style.cancelColor = cancelColor;
        return this;
    }

    public b c(int titleBarColor) {
        style.titleBarColor = titleBarColor;
        return this;
    }

    public b d(int backgroundColor) {
        style.backgroundColor = backgroundColor;
        return this;
    }

    public b e(int textColorCenter) {
        style.textColorCenter = textColorCenter;
        return this;
    }

    public b f(int textColorOut) {
        style.textColorOut = textColorOut;
        return this;
    }

    public b a(Calendar date) {
        this.date = date;
        return this;
    }

    public b a(float lineSpacing) {
        style.lineSpacing = lineSpacing;
        return this;
    }

    public b a(int xYear, int xMonth, int xDay, int xHours, int xMinutes, int xSeconds) {
        this.offsets = new int[]{xYear, xMonth, xDay, xHours, xMinutes, xSeconds};
        return this;
    }

    public b a(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    public b a(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    public c a() {
        return new c(context, style, listener, type, labels, date, start, end);
    }
}

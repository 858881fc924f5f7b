// Stand-in for HelloCharts' LineChartData under the short name that some callers use
// (lecho.lib.hellocharts.model.k, not in the served hellocharts-library 1.5.8): the lines and axes of a
// chart. a(lines), a(x axis), b(y axis), a(bool) label backgrounds, a(base value), b(label text size),
// a(label typeface).
package lecho.lib.hellocharts.model;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class k extends LineChartData {

    public k() {
        super();
    }

    public k a(List<j> lines) {
        setLines(new ArrayList<Line>(lines));
        return this;
    }

    public k a(b axisX) {
        setAxisXBottom(axisX);
        return this;
    }

    public k b(b axisY) {
        setAxisYLeft(axisY);
        return this;
    }

    public k a(boolean labelBackgroundEnabled) {
        setValueLabelBackgroundEnabled(labelBackgroundEnabled);
        return this;
    }

    public k a(int baseValue) {
        setBaseValue(baseValue);
        return this;
    }

    public k b(int textSize) {
        setValueLabelTextSize(textSize);
        return this;
    }

    public k a(Typeface typeface) {
        setValueLabelTypeface(typeface);
        return this;
    }
}

// Stand-in for HelloCharts' Axis under the short name that some callers use
// (lecho.lib.hellocharts.model.b, not in the served hellocharts-library 1.5.8): a(values) the values,
// a(bool) grid lines, b(color) label colour, c(bool) separation line.
package lecho.lib.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

public class b extends Axis {

    public b() {
        super();
    }

    public b a(List<c> values) {
        setValues(new ArrayList<AxisValue>(values));
        return this;
    }

    public b a(boolean hasLines) {
        setHasLines(hasLines);
        return this;
    }

    public b b(int textColor) {
        setTextColor(textColor);
        return this;
    }

    public b c(boolean hasSeparationLine) {
        setHasSeparationLine(hasSeparationLine);
        return this;
    }
}

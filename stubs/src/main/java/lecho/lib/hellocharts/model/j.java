// Stand-in for HelloCharts' Line under the short name that some callers use
// (lecho.lib.hellocharts.model.j, not in the served hellocharts-library 1.5.8): a line of points.
// a(color), b(stroke width), c(point radius), a(shape); a(labels), b(labels only when selected),
// c(lines drawn), d(points drawn), e(cubic), f(filled).
package lecho.lib.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

public class j extends Line {

    public j(List<m> values) {
        super(new ArrayList<PointValue>(values));
    }

    public j a(int color) {
        setColor(color);
        return this;
    }

    public j b(int strokeWidth) {
        setStrokeWidth(strokeWidth);
        return this;
    }

    public j c(int pointRadius) {
        setPointRadius(pointRadius);
        return this;
    }

    public j a(ValueShape shape) {
        setShape(shape);
        return this;
    }

    public j a(boolean hasLabels) {
        setHasLabels(hasLabels);
        return this;
    }

    public j b(boolean hasLabelsOnlyForSelected) {
        setHasLabelsOnlyForSelected(hasLabelsOnlyForSelected);
        return this;
    }

    public j c(boolean hasLines) {
        setHasLines(hasLines);
        return this;
    }

    public j d(boolean hasPoints) {
        setHasPoints(hasPoints);
        return this;
    }

    public j e(boolean cubic) {
        setCubic(cubic);
        return this;
    }

    public j f(boolean filled) {
        setFilled(filled);
        return this;
    }
}

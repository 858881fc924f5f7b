// Stand-in for HelloCharts' PointValue under the short name that some callers use
// (lecho.lib.hellocharts.model.m, not in the served hellocharts-library 1.5.8): a point of a line;
// a(label) sets its label.
package lecho.lib.hellocharts.model;

public class m extends PointValue {

    public m(float x, float y) {
        super(x, y);
    }

    public m a(String label) {
        setLabel(label);
        return this;
    }
}

// Stand-in for HelloCharts' AxisValue under the short name that some callers use
// (lecho.lib.hellocharts.model.c, not in the served hellocharts-library 1.5.8): an axis value;
// a(label) sets its label.
package lecho.lib.hellocharts.model;

public class c extends AxisValue {

    public c(float value) {
        super(value);
    }

    public c a(String label) {
        setLabel(label);
        return this;
    }
}

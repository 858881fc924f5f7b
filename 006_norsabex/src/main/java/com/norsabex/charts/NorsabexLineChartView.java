/*
 * Extends the hellocharts line chart view without adding behaviour, keeping only the two
 * constructors that take layout attributes.
 */
package com.norsabex.charts;

import android.content.Context;
import android.util.AttributeSet;

import lecho.lib.hellocharts.view.LineChartView;

public class NorsabexLineChartView extends LineChartView {

    /**
     * There is no Context-only constructor, so callers must pass an AttributeSet.
     */
    public NorsabexLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NorsabexLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

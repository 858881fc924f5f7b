package com.norsabex.android.msky.view;

/**
 * Told by {@link LineChartViewNew} which point (zero-based) is selected.
 */
public interface SelectionListener
{
    void onSelected(int index);
}

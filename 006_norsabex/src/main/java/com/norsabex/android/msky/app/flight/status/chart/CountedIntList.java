/*
 * Holds a list of integer indices next to a separate count; the constructor stores both as given,
 * unchecked.
 */
package com.norsabex.android.msky.app.flight.status.chart;

import java.util.ArrayList;

public class CountedIntList
{
    public ArrayList<Integer> indices;
    public int count;

    public CountedIntList(ArrayList<Integer> indices, int count)
    {
        this.indices = indices;
        this.count = count;
    }
}

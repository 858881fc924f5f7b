package com.norsabex.android.msky.util;

import java.util.ArrayList;

/**
 * 图表数据系列: the values of one chart line, in order, with the low and high thresholds the
 * charts use to place a flat line (all values equal) in the lower, middle or upper band.
 */
public class ChartSeries extends ArrayList<Integer>
{
    private static final long serialVersionUID = 1L;

    private final int lowThreshold;

    private final int highThreshold;

    public ChartSeries(int lowThreshold, int highThreshold)
    {
        this.lowThreshold = lowThreshold;
        this.highThreshold = highThreshold;
    }

    public int getLowThreshold()
    {
        return lowThreshold;
    }

    public int getHighThreshold()
    {
        return highThreshold;
    }

    /** The largest value; 0 when there are none. */
    public int getMax()
    {
        if (isEmpty())
        {
            return 0;
        }
        int max = Integer.MIN_VALUE;
        for (Integer v : this)
        {
            max = Math.max(max, v);
        }
        return max;
    }

    /** The smallest value; 0 when there are none. */
    public int getMin()
    {
        if (isEmpty())
        {
            return 0;
        }
        int min = Integer.MAX_VALUE;
        for (Integer v : this)
        {
            min = Math.min(min, v);
        }
        return min;
    }
}

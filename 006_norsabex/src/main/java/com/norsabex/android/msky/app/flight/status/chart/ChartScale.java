/*
 * Scans the flown and remaining route positions once, at construction, for their highest CAS and
 * altitude, and from those picks one of two fixed Y-axis scales. The tick getters then emit five
 * evenly spaced labels starting at 0, with a step that depends only on that choice. Time labels
 * are passed on to TimeAxisUtil. The chosen scale is fixed for the object's life, so changed
 * positions need a new instance.
 */
package com.norsabex.android.msky.app.flight.status.chart;

import com.braranor.android.lib.common.s2c.S2cFlyRoutePos;
import com.norsabex.android.msky.business.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 计算折线图轴刻度的辅助类.
 * 
 */
public class ChartScale
{
    private boolean largeScale = false;
    private ArrayList<S2cFlyRoutePos> realPositions;
    private ArrayList<S2cFlyRoutePos> nextPositions;
    float maxAltitude;
    float maxSpeed;

    /**
     * 根据高度、速度的极值，确定Y轴刻度是否放大.
     */
    public ChartScale(ArrayList<S2cFlyRoutePos> realPositions, ArrayList<S2cFlyRoutePos> nextPosition)
    {
        this.realPositions = realPositions;
        this.nextPositions = nextPosition;
        maxAltitude = findMaxSpeed(realPositions,nextPosition);
        maxSpeed = findMaxAltitude(realPositions,nextPosition);
        // Large scale is chosen when the highest CAS exceeds 1200 or the highest altitude exceeds
        // 12000; for example CAS 800 with altitude 12500 selects it.
        if(maxAltitude > 1200 || maxSpeed > 12000)
        {
            largeScale = true;
        }
        else
        {
            largeScale = false;
        }
    }

    /**
     * 返回时间轴.
     */
    public ArrayList<String> getTimeLabels(final long startMillis, final long endMillis, final int timeLabelCount)
    {
        return TimeAxisUtil.buildTimeLabels(startMillis,endMillis,timeLabelCount);
    }

    /**
     * 返回高度刻度数组.
     */
    public ArrayList<String> getAltitudeTicks()
    {
        ArrayList<String> labels = new ArrayList<String>();
        // Five labels with step 300 read 0, 300, 600, 900, 1200; the large step 400 gives 0 up to
        // 1600.
        int step = largeScale ? 400 : 300;

        for(int i = 0;i < 5;i++)
        {
            labels.add(i * step + "");
        }
        return labels;
    }

    /**
     * 返回速度刻度数组.
     */
    public ArrayList<String> getSpeedTicks()
    {
        ArrayList<String> labels = new ArrayList<String>();

        // Same pattern as the altitude ticks: 0 to 12000 in steps of 3000, or 0 to 16000 in steps
        // of 4000.
        int step = largeScale ? 4000 : 3000;
        for(int i = 0;i < 5;i++)
        {
            labels.add(i * step + "");
        }
        return labels;
    }

    /**
     * 高度的极值.
     */
    @SuppressWarnings("unchecked")
    private float findMaxAltitude(final ArrayList<S2cFlyRoutePos>... poss)
    {
        // Starting at 0 means negative values never become the maximum, and a null varargs array
        // gives 0.
        float extreme = 0;

        if(poss == null)
        {
            return extreme;
        }

        for(ArrayList<S2cFlyRoutePos> p : poss)
        {
            float tmp = 0;
            // Any exception from one list, such as a NumberFormatException from a non-numeric
            // altitude, is swallowed and that list contributes 0, discarding values already read
            // from it; other lists still count.
            try
            {
                tmp = findMaxAltitudeIn(p);
            }
            catch(Exception e)
            {

            }
            extreme = extreme < tmp ? tmp : extreme;
        }
        return extreme;
    }

    /**
     * 速度的极值.
     */
    @SuppressWarnings("unchecked")
    private float findMaxSpeed(final ArrayList<S2cFlyRoutePos>... poss)
    {
        float extreme = 0;
        if(poss == null)
        {
            return extreme;
        }

        for(ArrayList<S2cFlyRoutePos> p : poss)
        {
            float tmp = 0;
            try
            {
                tmp = findMaxSpeedIn(p);
            }
            catch(Exception e)
            {

            }
            extreme = extreme < tmp ? tmp : extreme;
        }
        return extreme;
    }

    /**
     * 区间内高度极值.
     */
    private float findMaxAltitudeIn(final List<S2cFlyRoutePos> p)
    {
        if(Tools.hasEmptyObject(p))
        {
            return 0;
        }
        float extreme = 0;
        for(S2cFlyRoutePos routeP : p)
        {
            // A null altitude counts as 0, but a non-numeric one throws and is caught by
            // findMaxAltitude.
            float altitude = routeP.getAlt() == null ? 0 : Float.parseFloat(routeP.getAlt());
            extreme = extreme < altitude ? altitude : extreme;
        }
        return extreme;
    }

    /**
     * 区间内速度极值.
     */
    private float findMaxSpeedIn(final List<S2cFlyRoutePos> p)
    {
        if(Tools.hasEmptyObject(p))
        {
            return 0;
        }
        float extreme = 0;
        for(S2cFlyRoutePos routeP : p)
        {
            // Same handling as altitude: a null CAS is 0, and a malformed CAS throws to the
            // caller.
            float speed = routeP.getCas() == null ? 0 : Float.parseFloat(routeP.getCas());
            extreme = extreme < speed ? speed : extreme;
        }
        return extreme;
    }

    /**
     * 高度、速度Y轴刻度是否放大.
     */
    public boolean isLargeScale()
    {
        return largeScale;
    }

}

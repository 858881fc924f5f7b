/*
 * Chooses the vertical scale and builds the axis label texts for the route chart from the real and
 * next position lists. The constructor finds the highest cas and altitude values across both
 * lists. It switches to the large scale when either value goes above 1200 or 12000. The label
 * methods only read that flag, so the scale is fixed once the object is built. Time labels are
 * handed to TimeUtils.
 */
package com.norsabex.android.msky.offline.chart;

import com.braranor.android.lib.common.s2c.S2cFlyRoutePos;
import com.norsabex.android.msky.business.Tools;

import java.util.ArrayList;
import java.util.List;

public class ChartAxis {
    private ArrayList<S2cFlyRoutePos> realPositions;
    private ArrayList<S2cFlyRoutePos> nextPositions;
    float maxAltitude;// 最大飞行高度
    float maxCas;// 最大速度
    private boolean largeScale=false;

    public ChartAxis(ArrayList<S2cFlyRoutePos> realPositions,
                     ArrayList<S2cFlyRoutePos> nextPositions) {
        this.realPositions = realPositions;
        this.nextPositions = nextPositions;

        maxCas = findMaxCas(realPositions, nextPositions);
        maxAltitude = findMaxAltitude(realPositions, nextPositions);

        // Both checks are strict. A peak of exactly 1200 cas or 12000 altitude stays on the normal
        // scale, whose top label is that same value.
        if(maxCas>1200||maxAltitude>12000){
            largeScale=true;
        }
    }

    public ArrayList<String> getTimeLabels(long start, long end, int count) {
        return TimeUtils.buildTimeLabels(start, end, count);
    }

    /**
     * Returns five labels starting at zero in equal steps: 0 to 1200 by 300 normally, or 0 to 1600
     * by 400 on the large scale. The top value equals the cas limit that ChartSeriesBuilder scales
     * points against, so a point at the limit lines up with the top label.
     */
    public ArrayList<String> getCasLabels() {
        ArrayList<String> speedLabels = new ArrayList<String>();

        int count = 5;
        int span = largeScale?400:300;
        for (int i = 0; i < count; i++) {
            speedLabels.add((span * i)+"");
        }
        return speedLabels;
    }

    /**
     * Uses the same layout as the cas labels: 0 to 12000 by 3000, or 0 to 16000 by 4000 on the
     * large scale.
     */
    public ArrayList<String> getAltitudeLabels() {
        ArrayList<String> altLabels = new ArrayList<String>();
        int count = 5;
        int span = largeScale?4000:3000;
        for (int i = 0; i < count; i++) {
            altLabels.add((span * i)+"");
        }
        return altLabels;
    }

    /**
     * Takes the larger of each list's maximum. If one altitude text in a list fails to parse, the
     * per-list scan throws and that list counts as 0 here, so the whole list drops out of the
     * result.
     */
    @SafeVarargs
    private final float findMaxAltitude(ArrayList<S2cFlyRoutePos>... list) {
        float maxAltitude = 0;

        if (list == null) {
            return maxAltitude;
        }

        for (ArrayList<S2cFlyRoutePos> arrayList : list) {
            float currentMax = 0;
            try {
                currentMax = findMaxAltitude(arrayList);
            } catch (Exception ignored) {

            }
            if (maxAltitude < currentMax) {
                maxAltitude = currentMax;
            }
        }

        return maxAltitude;
    }

    /**
     * Works like the altitude variant but reads cas values. A parse failure in one list makes that
     * list count as 0.
     */
    @SafeVarargs
    private final float findMaxCas(ArrayList<S2cFlyRoutePos>... list) {
        float maxCas = 0;

        if (list == null) {
            return maxCas;
        }

        for (ArrayList<S2cFlyRoutePos> arrayList : list) {
            float currentMax = 0;
            try {
                currentMax = findMaxCas(arrayList);
            } catch (Exception ignored) {

            }
            if (maxCas < currentMax) {
                maxCas = currentMax;
            }
        }

        return maxCas;
    }

    /**
     * Returns 0 for an empty list and skips null altitudes. The running maximum starts at 0, so
     * negative altitudes never raise it.
     */
    private float findMaxAltitude(List<S2cFlyRoutePos> list) {
        float maxAltitude = 0;

        if (Tools.hasEmptyObject(list)) {
            return maxAltitude;
        }
        for (S2cFlyRoutePos s2CFlyRoutePos : list) {
            if (s2CFlyRoutePos.getAlt() == null) {
                continue;
            }
            float currentAltitude = Float.parseFloat(s2CFlyRoutePos.getAlt());
            if (maxAltitude < currentAltitude) {
                maxAltitude = currentAltitude;
            }
        }

        return maxAltitude;
    }

    private float findMaxCas(List<S2cFlyRoutePos> list) {
        float maxCas = 0;

        if (Tools.hasEmptyObject(list)) {
            return maxCas;
        }
        for (S2cFlyRoutePos s2CFlyRoutePos : list) {
            if (s2CFlyRoutePos.getCas() == null) {
                continue;
            }
            float currentCas = Float.parseFloat(s2CFlyRoutePos.getCas());
            if (maxCas < currentCas) {
                maxCas = currentCas;
            }
        }

        return maxCas;
    }

    public boolean isLargeScale() {
        return largeScale;
    }
}

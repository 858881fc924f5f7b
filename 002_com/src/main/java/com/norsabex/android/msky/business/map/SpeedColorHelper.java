/*
 * Picks a display color for a speed string by parsing it to a number and walking a fixed table of
 * ascending upper bounds, taking the color of the first bound strictly greater than the value. The
 * table is built once when the class loads and shared by every static method. Callers can get the
 * color as an int for drawing or as its hex string, or ask whether two speeds, or the cas values
 * of two route positions, fall into the same color band.
 */
package com.norsabex.android.msky.business.map;

import android.graphics.Color;
import android.util.Pair;

import com.braranor.android.lib.common.s2c.S2cFlyRoutePos;
import com.norsabex.android.msky.business.Tools;

import java.util.ArrayList;

public class SpeedColorHelper {

    private static final ArrayList<Pair<Integer, String>> speedColorPairs = constructBaseData();

    public static int getIntColorBySpeed(String speed) {
        if (Tools.hasEmptyObject(speed)){
            // An empty speed passes this hex string in as the speed itself; it fails to parse,
            // becomes 0, and so yields the first band's color "#FF9400".
            return Color.parseColor(getColorStringBySpeed("#c52c00"));      // 默认颜色
        }else {
            return Color.parseColor(getColorStringBySpeed(speed));
        }
    }

    public static String getStringColorBySpeed(String speed) {
        return getColorStringBySpeed(speed);
    }

    public static boolean isSameColor(String cas1, String cas2) {
        if (Tools.hasEmptyObject(cas1, cas2)) {
            return false;
        } else {
            // Both sides are reduced to their band's color, so "25" and "49" match (both
            // "#F59701"), while "19" and "20" do not, because 20 already belongs to the next band.
            return getStringColorBySpeed(cas1).equals(getColorStringBySpeed(cas2));
        }
    }

    public static boolean isSameColor(S2cFlyRoutePos point1, S2cFlyRoutePos point2) {
        if (Tools.hasEmptyObject(point1, point2)) {
            return false;
        } else return isSameColor(point1.getCas(), point2.getCas());
    }

    private static String getColorStringBySpeed(String speed) {
        if (Tools.hasEmptyObject(speedColorPairs, speed)) {
            return "";
        } else {
            double speedD;
            try {
                // Any unparseable text falls back to 0, which lands in the lowest band.
                speedD = Double.parseDouble(speed);
            } catch (Exception e) {
                speedD = 0;
            }

            Pair<Integer, String> returnPair = null;
            for (Pair<Integer, String> pair : speedColorPairs) {
                // The comparison is strict, so a value equal to a bound goes to the next band: 100
                // skips 20, 50 and 100 and stops at 150, giving "#9FB20B". Negative values take
                // the first band.
                if (pair.first > speedD) {
                    returnPair = pair;
                    break;
                }
            }

            // An empty string comes back only when no bound exceeds the value, such as a value at
            // or above Integer.MAX_VALUE or "NaN", since every comparison with NaN is false.
            return returnPair == null ? "" : returnPair.second;
        }
    }

    /**
     * The entries must stay in ascending order of bound, because the lookup stops at the first
     * bound larger than the value.
     */
    private static ArrayList<Pair<Integer, String>> constructBaseData() {
        ArrayList<Pair<Integer, String>> speedColorPairs = new ArrayList<>();
        speedColorPairs.add(new Pair(20, "#FF9400"));//0~20
        speedColorPairs.add(new Pair(50, "#F59701"));//20~50
        speedColorPairs.add(new Pair(100, "#D0A205"));//50~100
        speedColorPairs.add(new Pair(150, "#9FB20B"));//100~150
        speedColorPairs.add(new Pair(200, "#7EBB0E"));//150~200
        speedColorPairs.add(new Pair(250, "#5CC513"));//200~250
        speedColorPairs.add(new Pair(300, "#3CD017"));//250~300
        speedColorPairs.add(new Pair(400, "#32D850"));//300~400
        speedColorPairs.add(new Pair(500, "#37DC96"));//400~500
        speedColorPairs.add(new Pair(600, "#3CE1DC"));//500~600
        speedColorPairs.add(new Pair(700, "#2FC3F1"));//600~700
        speedColorPairs.add(new Pair(800, "#1991EB"));//700~800
        speedColorPairs.add(new Pair(900, "#0D76E9"));//800~900
        speedColorPairs.add(new Pair(Integer.MAX_VALUE, "#0461E7"));//900以上
        return speedColorPairs;
    }
}

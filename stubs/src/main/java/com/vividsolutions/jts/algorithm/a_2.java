// Stand-in for JTS's Angle under the short name that some callers use
// (com.vividsolutions.jts.algorithm.a_2, not in the served jts 1.13): a(p0, p1) is the angle in radians of
// the vector from p0 to p1, a(radians) turns radians into degrees; both hand on to the served Angle.
package com.vividsolutions.jts.algorithm;

import com.vividsolutions.jts.geom.Coordinate;

public final class a_2 {

    private a_2() {
    }

    public static double a(Coordinate p0, Coordinate p1) {
        return Angle.angle(p0, p1);
    }

    public static double a(double radians) {
        return Angle.toDegrees(radians);
    }
}

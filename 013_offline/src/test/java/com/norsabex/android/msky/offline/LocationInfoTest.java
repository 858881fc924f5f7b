package com.norsabex.android.msky.offline;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The flight-mode readings: speed from two fixes 2 s apart, the drift filter, the heading and the
 * texts the airplane-mode screen shows.
 */
public class LocationInfoTest {

    /** One hundredth of a degree of latitude, about 1112 m. */
    private static final double STEP = 0.01;

    @Test
    public void speedIsDistanceOverTwoSecondsInKmPerHour() {
        LocationInfo info = new LocationInfo();
        info.update(30.0, 120.0, 1000);
        assertEquals("no previous fix, no speed", 0.0, info.getSpeed(), 0.0);
        info.saveLastState();

        info.update(30.0 + STEP / 2, 120.0, 1100);
        // ~556 m in 2 s = ~278 m/s = ~1000 km/h
        assertEquals(1000.8, info.getSpeed(), 2.0);
        assertEquals(50.0, info.getVerticalSpeed(), 0.0);
    }

    @Test
    public void aJumpFasterThan1200KmPerHourKeepsTheLastSpeed() {
        LocationInfo info = new LocationInfo();
        info.update(30.0, 120.0, 0);
        info.saveLastState();
        info.update(30.0 + STEP / 4, 120.0, 0);
        double cruising = info.getSpeed();
        info.saveLastState();

        // ~11 km in 2 s: GPS drift
        info.update(30.0 + STEP / 4 + STEP * 10, 120.0, 0);
        assertEquals(cruising, info.getSpeed(), 0.0);
    }

    @Test
    public void headingIsCountedCounterclockwiseFromNorth() {
        LocationInfo info = new LocationInfo();
        info.update(30.0, 120.0, 0);
        info.saveLastState();
        info.update(30.0 + STEP, 120.0, 0);
        assertEquals("due north", 0f, info.getAngle(), 0.01f);
        assertEquals("0°", info.getAngleText());

        info.saveLastState();
        info.update(30.0 + STEP, 120.0 + STEP, 0);
        assertEquals("due east", 270f, info.getAngle(), 0.1f);
        assertEquals(0f, info.getLastAngle(), 0.01f);
    }

    @Test
    public void textsOfAltitudeAndPosition() {
        LocationInfo info = new LocationInfo();
        info.update(-33.868, -151.209, 35.9);
        assertEquals("35m", info.getAltitudeText());
        assertEquals("-151.21°W，-33.87°S", info.getLatLngText());

        info.update(39.9, 116.397, 0);
        assertEquals("0m", info.getAltitudeText());
        assertEquals("116.40°E，39.90°N", info.getLatLngText());
    }
}

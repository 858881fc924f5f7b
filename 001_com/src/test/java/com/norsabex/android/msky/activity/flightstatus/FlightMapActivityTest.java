package com.norsabex.android.msky.activity.flightstatus;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cFlyRoutePos;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.ShadowZoomButtonsController;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlightRoute;
import com.norsabex.android.msky.global.GlobalData;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The flight map, opened as the flight detail opens it (the route and the flown share): the route
 * distances are worked out and the waypoint strip names the stops up to the arrival.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowZoomButtonsController.class)
public class FlightMapActivityTest {

    @Before
    public void session() {
        UserSession.initialized = true;
        GlobalData.sessionId = "run-session";
        UserSession.currentContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void noSession() {
        UserSession.initialized = false;
        GlobalData.sessionId = null;
        UserSession.currentContext = null;
    }

    private static S2cFlyRoutePos pos(String lat, String lon, String city) {
        S2cFlyRoutePos pos = new S2cFlyRoutePos();
        pos.setLat(lat);
        pos.setLon(lon);
        pos.setCityName(city);
        return pos;
    }

    @Test
    public void drawsTheRouteStrip() {
        List<S2cFlyRoutePos> route = new ArrayList<S2cFlyRoutePos>();
        route.add(pos("40.08", "116.58", "北京"));
        route.add(pos("34.52", "113.84", "郑州"));
        route.add(pos("31.14", "121.80", "上海"));
        S2cFlightRoute flightRoute = new S2cFlightRoute();
        flightRoute.setPosList(route);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightMapActivity.class);
        intent.putExtra("S2cFlightRoute", flightRoute);
        intent.putExtra("flyDisRatio", 0.5d);
        intent.putExtra("pstatus", "飞行");

        FlightMapActivity activity = Robolectric.buildActivity(FlightMapActivity.class, intent).setup().get();

        assertEquals(3, activity.geoPoints.size());
        assertEquals(2, activity.segmentDistances.size());
        assertEquals(activity.totalDistance * 0.5, activity.displayedDistance, 0.001);
        LinearLayout strip = (LinearLayout) activity.findViewById(R.id.route_container);
        // Two stops with their dashes, then the arrival.
        assertEquals(3, strip.getChildCount());
        assertEquals("上海", ((TextView) strip.getChildAt(2).findViewById(R.id.flight_map_route_city_name_text))
                .getText().toString());
    }

    private static FlightMapActivity open(List<S2cFlyRoutePos> route, double flyDisRatio) {
        S2cFlightRoute flightRoute = new S2cFlightRoute();
        flightRoute.setPosList(route);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightMapActivity.class);
        intent.putExtra("S2cFlightRoute", flightRoute);
        intent.putExtra("flyDisRatio", flyDisRatio);
        intent.putExtra("pstatus", "飞行");
        return Robolectric.buildActivity(FlightMapActivity.class, intent).setup().get();
    }

    @Test
    public void marksTheFlownShareOfTheLastSegment() {
        List<S2cFlyRoutePos> route = new ArrayList<S2cFlyRoutePos>();
        route.add(pos("40.08", "116.58", "北京"));
        route.add(pos("34.52", "113.84", "郑州"));
        route.add(pos("31.14", "121.80", "上海"));
        FlightMapActivity activity = open(route, 0.6d);

        assertEquals((activity.displayedDistance - activity.segmentDistances.get(0)) / activity.segmentDistances.get(1),
                activity.segmentFraction, 0.001);
    }

    @Test
    public void opensWithAPositionWithoutCoordinates() {
        List<S2cFlyRoutePos> route = new ArrayList<S2cFlyRoutePos>();
        route.add(pos("40.08", "116.58", "北京"));
        route.add(pos("31.14", "121.80", "上海"));
        route.add(pos("", "", null));
        FlightMapActivity activity = open(route, 0.5d);

        assertEquals(2, activity.segmentDistances.size());
    }
}

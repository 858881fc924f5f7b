package com.norsabex.android.msky.app.module.flightstatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.gson.Gson;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlightRoute;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlightStatusBean;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A landed flight's route map, opened with its route and status: the plane sits on the last flown
 * point, each named stop gets a label, the drawer shows the gates, and the row of cities passed is
 * built (two named stops).
 */
@RunWith(RobolectricTestRunner.class)
public class FlightRouteMapActivityTest {

    @Test
    public void drawsTheLandedFlightsRouteAndDetails() throws Exception {
        S2cFlightRoute route = new Gson().fromJson("{\"flightStatus\":\"到达\","
                + "\"posList\":[{\"lat\":\"40.0\",\"lon\":\"116.5\"},{\"lat\":\"35.0\",\"lon\":\"119.0\"},{\"lat\":\"31.2\",\"lon\":\"121.3\"}],"
                + "\"flightStopList\":[{\"lat\":\"40.0\",\"lon\":\"116.5\",\"airportName\":\"首都\"},"
                + "{\"lat\":\"31.2\",\"lon\":\"121.3\",\"airportName\":\"虹桥\"}]}", S2cFlightRoute.class);
        S2cFlightStatusBean status = new Gson().fromJson("{\"flightNo\":\"CA1501\",\"deptTerminal\":\"T3\",\"flyDistance\":1100,"
                + "\"distanceDesc\":\"1100公里\",\"flyTime\":135,\"planeType\":\"A330\"}", S2cFlightStatusBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightRouteMapActivity.class)
                .putExtra("S2cFlightRoute", route).putExtra("S2cFlightStatusBean", status);
        FlightRouteMapActivity activity = Robolectric.buildActivity(FlightRouteMapActivity.class, intent).setup().get();
        ViewGroup cities = (ViewGroup) activity.findViewById(R.id.routemap_ll_throughCity);
        for (int i = 0; i < 200 && cities.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        AMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
        // The plane on Hongqiao and the two stop labels.
        assertEquals(3, map.getMapScreenMarkers().size());
        assertEquals(31.2, map.getMapScreenMarkers().get(0).getPosition().latitude, 0.001);
        assertEquals("T3", ((TextView) activity.findViewById(R.id.beg_one)).getText().toString());
        assertEquals("--", ((TextView) activity.findViewById(R.id.end_one)).getText().toString());
        assertEquals("全程：1100公里 2小时15分钟", ((TextView) activity.findViewById(R.id.tv_trip_msg)).getText().toString());
        assertEquals(1, cities.getChildCount());
        assertEquals("虹桥", ((TextView) cities.getChildAt(0).findViewById(R.id.dest_airport)).getText().toString());
    }
}

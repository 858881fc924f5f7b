package com.norsabex.android.msky.app.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cFlightRoute;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cFlyRoutePos;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.app.flight.s2c.FlightStop;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umeutils.UmeUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The route map, opened from the flight detail screen with the route and the flight: the first
 * stop is marked as the departure airport and the last as the destination; the map takes the page,
 * its buttons say what they do, and the drawer shows the flight's state and progress.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightRouteMapActivityTest {

    private static S2cFlyRoutePos pos(String lat, String lon) {
        S2cFlyRoutePos p = new S2cFlyRoutePos();
        p.setLat(lat);
        p.setLon(lon);
        return p;
    }

    private static FlightStop stop(String name, String lat, String lon) {
        FlightStop s = new FlightStop();
        s.setAirportName(name);
        s.setLat(lat);
        s.setLon(lon);
        s.setColor("1");
        return s;
    }

    private static FlightRouteMapActivity openFromFlightDetail() {
        return openFromFlightDetail(stop("首都", "40.08", "116.58"));
    }

    private static FlightRouteMapActivity openFromFlightDetail(FlightStop departure) {
        Application app = RuntimeEnvironment.getApplication();
        UmeUtils.init(app);
        MMKVWrapper.init(app, app.getPackageName());
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        S2cFlightRoute route = new S2cFlightRoute();
        route.setFlightStatus("起飞");
        route.setRealPos(new ArrayList<>(Arrays.asList(pos("40.08", "116.58"), pos("38.0", "117.5"))));
        route.setNextPos(new ArrayList<>(Arrays.asList(pos("31.19", "121.34"))));
        route.setFlightStopList(new ArrayList<>(Arrays.asList(departure, stop("虹桥", "31.19", "121.34"))));
        S2cFlightStatusBean flight = new S2cFlightStatusBean();
        flight.setFlightNo("MU5101");
        flight.setPreFlightShowFlag(false);
        Bundle bundle = new Bundle();
        bundle.putSerializable("S2cFlightRoute", route);
        bundle.putSerializable("S2cFlightStatusBean", flight);
        Intent intent = new Intent(app, FlightRouteMapActivity.class).putExtras(bundle);

        return Robolectric.buildActivity(FlightRouteMapActivity.class, intent).setup().get();
    }

    @Test
    public void marksDepartureAndDestinationAirports() {
        FlightRouteMapActivity activity = openFromFlightDetail();

        AMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
        int departure = 0, destination = 0;
        for (Marker marker : map.getMapScreenMarkers()) {
            if ("airport".equals(marker.getTitle())) {
                int type = ((FlightStop) marker.getObject()).getAirportType();
                departure += type == 1 ? 1 : 0;
                destination += type == 3 ? 1 : 0;
            }
        }
        assertEquals(1, departure);
        assertEquals(1, destination);
    }

    @Test
    public void showsTheMapWithNamedButtonsAndTheFlightInTheDrawer() {
        FlightRouteMapActivity activity = openFromFlightDetail();

        assertTrue(activity.findViewById(R.id.map).getHeight() > 0);
        int[] ids = {R.id.plane_center_btn, R.id.change_map_type_btn, R.id.view_weather_map_btn, R.id.showTipsBtn};
        String[] words = {"飞机位置", "卫星图", "天气图", "显示提示"};
        for (int i = 0; i < ids.length; i++) {
            TextView button = activity.findViewById(ids[i]);
            assertEquals(words[i], button.getText().toString());
            assertTrue(words[i], button.getHeight() > 0 && button.isShown());
        }
        activity.findViewById(R.id.showTipsBtn).performClick();
        ((SlidingDrawer) activity.findViewById(R.id.slidingdrawer)).open();
        shadowOf(Looper.getMainLooper()).idle();

        TextView hide = activity.findViewById(R.id.hideTipsBtn);
        assertTrue("隐藏提示".equals(hide.getText().toString()) && hide.getHeight() > 0 && hide.isShown());
        TextView status = activity.findViewById(R.id.flight_status_tv);
        assertEquals("起飞", status.getText().toString());
        assertTrue(status.getHeight() > 0 && status.isShown());
        assertTrue(activity.findViewById(R.id.flight_progress_view).getHeight() > 0);
    }

    @Test
    public void aDepartureWithoutCoordinatesStillOpensAndTheDrawerSlides() {
        FlightRouteMapActivity activity = openFromFlightDetail(stop("首都", "", ""));

        SlidingDrawer drawer = activity.findViewById(R.id.slidingdrawer);
        drawer.open();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isOpened());
    }
}

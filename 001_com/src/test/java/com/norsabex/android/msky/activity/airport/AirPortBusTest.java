package com.norsabex.android.msky.activity.airport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.activity.map.AirportBusMap;
import com.norsabex.android.msky.activity.taxi.TaxiHomeActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The way to the airport, opened with the trip's airport name and code (as the trip detail opens
 * it): the user's position, once converted (100070), gives the driving route (200101); the bus
 * button lists the public transport plans (200102); the taxi button opens the taxi service; a step
 * of a route opens it on the route map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirPortBusTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        UmeDbHelper.getDb().execSQL("INSERT OR REPLACE INTO T_CITYCODE (C_CITYCODE, C_CITYNAME, C_X, C_Y, C_ISUSE)"
                + " VALUES ('PEK', '北京', '116.6', '40.1', 1)");
        File data = Files.createTempDirectory("airportbus").toFile();
        TravelTestStart.answer(data, "100070", "{\"px\":\"116.3\",\"py\":\"39.9\"}");
        TravelTestStart.answer(data, "200101", "{\"pdistance\":\"30公里\",\"pduration\":\"40分钟\",\"parray\":["
                + "{\"pitemstrguide\":\"沿长安街向东行驶\"},{\"pitemstrguide\":\"进入机场高速\"}]}");
        TravelTestStart.answer(data, "200102", "{\"parray\":[{\"pitemline\":\"机场大巴3线\",\"pitemtime\":\"60分钟\","
                + "\"pitemdetail\":\"国贸站上车，T3航站楼下车\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void positionGivesTheDrivingRouteThenTheBusPlans() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirPortBus.class);
        intent.putExtra("airport_name", "首都");
        intent.putExtra("airport_code", "PEK");
        AirPortBus activity = Robolectric.buildActivity(AirPortBus.class, intent).setup().get();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.bus);

        Location here = new Location("gps");
        here.setLongitude(116.3);
        here.setLatitude(39.9);
        activity.onLocationChanged(here);
        waitFor(() -> list.getExpandableListAdapter() != null);

        ExpandableListAdapter drive = list.getExpandableListAdapter();
        assertEquals("驾车  全程30公里  约40分钟", drive.getGroup(0));
        assertEquals("进入机场高速", drive.getChild(0, 1));
        assertEquals("116.3,39.9", activity.origin);
        assertEquals("116.6,40.1", activity.destination);
        assertEquals("首都机场", ((TextView) activity.findViewById(R.id.packing_tip)).getText().toString());

        list.expandGroup(0);
        list.performItemClick(null, 2, 0);
        Intent step = shadowOf(activity).getNextStartedActivity();
        assertEquals(AirportBusMap.class.getName(), step.getComponent().getClassName());
        assertEquals(1, step.getIntExtra("childPosition", -1));
        assertEquals("116.3,39.9", step.getStringExtra("beginPoint"));

        activity.findViewById(R.id.bus_route).performClick();
        waitFor(() -> list.getExpandableListAdapter() != drive);
        assertEquals("机场大巴3线  约60分钟", list.getExpandableListAdapter().getGroup(0));

        activity.findViewById(R.id.taxi_route).performClick();
        assertEquals(TaxiHomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

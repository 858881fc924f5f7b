package com.norsabex.android.msky.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.session.UserSession;
import com.google.gson.Gson;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarDrive;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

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
 * The route map, opened from a step of the driving route (as the way-to-the-airport list opens it):
 * the route is drawn piece by piece with its turns, start and end, and the step's popup shows; the
 * public transport button asks for the plans (200102) and draws the first from its start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirportBusMapTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("busmap").toFile();
        TravelTestStart.answer(data, "200102", "{\"parray\":[{\"pitemroutecenter\":\"116.45,40.0\","
                + "\"pitemroutezoom\":\"11\",\"pitemline\":\"机场大巴(3线)\","
                + "\"pitemstation\":\"[\\\"S1;116.35,39.95\\\",\\\"S2;116.55,40.05\\\"]\","
                + "\"pvehiclearray\":[{\"pvehiclelatlon\":\"116.35,39.95;116.55,40.05\"}],"
                + "\"pwalkarray\":[{\"pwalklatlon\":\"116.3,39.9;116.35,39.95\"},"
                + "{\"pwalklatlon\":\"116.55,40.05;116.6,40.1\"}]}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void drawsTheDrivingStepThenTheBusPlan() throws Exception {
        S2cMapBarDrive drive = new Gson().fromJson("{\"pinfox\":\"116.45\",\"pinfoy\":\"40.0\",\"pinfoscale\":\"10\","
                + "\"proutelatlon\":\"116.3,39.9;116.45,40.0;116.6,40.1\",\"parray\":["
                + "{\"pitemturnlatlon\":\"116.45,40.0\",\"pitemstreetname\":\"机场高速\",\"pitemstrguide\":\"进入机场高速\"},"
                + "{\"pitemturnlatlon\":\"116.6,40.1\",\"pitemstreetname\":\"T3\",\"pitemstrguide\":\"到达\"}]}",
                S2cMapBarDrive.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirportBusMap.class)
                .putExtra("childPosition", 1).putExtra("cityName", "北京").putExtra("intentFlag", 0)
                .putExtra("endPoint", "116.6,40.1").putExtra("beginPoint", "116.3,39.9")
                .putExtra("ariportName", "首都机场").putExtra("s2cMapBarDrive", drive);
        AirportBusMap map = Robolectric.buildActivity(AirportBusMap.class, intent).setup().get();

        List<Object> layers = map.mapView.getOverlays();
        assertEquals(6, layers.size());
        assertEquals(2, map.markers.size());
        assertEquals(((SegmentOverlay) layers.get(0)).end.toString(), ((SegmentOverlay) layers.get(1)).start.toString());
        assertEquals(R.drawable.icon_end, ((PositionOverlay) layers.get(4)).imageId);
        assertSame(map.infoOverlay, layers.get(5));
        assertSame(map.markers.get(0), map.infoOverlay.popupItem);

        map.findViewById(R.id.buicon).performClick();
        for (int i = 0; i < 200 && map.intentFlag != 1; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, map.intentFlag);
        assertSame(map.busRouteResult.getParray()[0], map.busSubRoute);
        assertEquals(4, map.markers.size());
        assertEquals(7, map.mapView.getOverlays().size());
        assertEquals("39900000,116300000", map.startPoint_busOverlay.toString());
        assertEquals("40100000,116600000", map.endPointLatLon.toString());
        assertSame(map.currentMarker, map.infoOverlay.popupItem);
    }
}

package com.norsabex.android.msky.airport.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.airport.AirportTestStart;
import com.norsabex.android.msky.airport.R;
import com.norsabex.android.msky.airport.radar.s2c.PlaneFlyPath;
import com.norsabex.android.msky.airport.radar.s2c.PlanePosition;
import com.norsabex.android.msky.airport.radar.s2c.S2cGetFlightPathByRegionRuler;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import server.standin.ServerStandIn;

/**
 * The airport radar, opened for a city: a signed-out user of the free version is sent to login
 * and the radar closes; a signed-in user with radar access opens the flight-number search from
 * the title bar (request 1); a flight that search found is followed: its panel shows it and its
 * status from the server (1060028).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GdRadarActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        AirportTestStart.init();
        UmeDbHelper.getDb().execSQL("INSERT INTO T_CITYCODE (C_CITYCODE, C_CNBABLA, C_CITYNAME, C_X, C_Y, C_ISUSE) VALUES (?, ?, ?, ?, ?, 1)",
                new Object[] { "PEK", "首都", "北京", "116.58", "40.08" });
        data = Files.createTempDirectory("radar").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
        MMKVWrapper.getMultiInstance().putString("sid", "");
        PreferenceData.putMQCBoolean("RadarP", false);
        GdRadarActivity.regionRuler = null;
    }

    private static Intent forCity() {
        return new Intent(RuntimeEnvironment.getApplication(), GdRadarActivity.class).putExtra("cityCode", "PEK");
    }

    @Test
    public void signedOutGoesToLoginAndAccessOpensTheFlightSearch() {
        MMKVWrapper.getMultiInstance().putString("sid", "");
        // A screen that finishes in onCreate is not resumed.
        GdRadarActivity signedOut = Robolectric.buildActivity(GdRadarActivity.class, forCity()).create().get();
        assertTrue(signedOut.isFinishing());
        assertEquals(UmeClass.LOGIN, shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

        MMKVWrapper.getMultiInstance().putString("sid", "sid-signed-in");
        PreferenceData.putMQCBoolean("RadarP", true);
        GdRadarActivity radar = Robolectric.buildActivity(GdRadarActivity.class, forCity()).setup().get();
        assertTrue(!radar.isFinishing());
        radar.findViewById(R.id.titlebar_iv2).performClick();
        Intent search = shadowOf(radar).getNextStartedActivityForResult().intent;
        assertEquals(RadarSearchByCodeActivity.class.getName(), search.getComponent().getClassName());
    }

    @Test
    public void aCityWithoutCoordinatesStillShowsThePlanes() throws Exception {
        AirportTestStart.answer(data, "1060025", "{\"planePathList\":{\"CA1501\":{\"flightNo\":\"CA1501\",\"deptCityCode\":\"PEK\","
                + "\"destCityCode\":\"SHA\",\"planePositionList\":[{\"time\":1,\"latitude\":40.1,\"longitude\":116.6}]}}}");
        MMKVWrapper.getMultiInstance().putString("sid", "sid-signed-in");
        PreferenceData.putMQCBoolean("RadarP", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GdRadarActivity.class).putExtra("cityCode", "NAY");
        GdRadarActivity radar = Robolectric.buildActivity(GdRadarActivity.class, intent).setup().get();
        TextView count = (TextView) radar.findViewById(R.id.flightnum);
        for (int i = 0; i < 200 && !"屏幕中共有1架飞机".equals(count.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("屏幕中共有1架飞机", count.getText().toString());
        radar.findViewById(R.id.iv_location).performClick();
        assertTrue(!radar.isFinishing());
    }

    @Test
    public void aFlightTheSearchFoundIsFollowedWithItsStatus() throws Exception {
        GdRadarActivity radar = followTheFoundFlight("{\"flightNo\":\"MU5101\",\"status\":\"延误\",\"departureTime\":\"08:00\","
                + "\"arrivalTime\":\"10:15\",\"flightTime\":\"135\",\"flightDistance\":\"1088\","
                + "\"flightPath\":{\"flightNo\":\"MU5101\",\"planePositionList\":[{\"time\":2,\"latitude\":38.1,\"longitude\":117.3}]}}", "延误");

        assertEquals("屏幕中共有1架飞机", ((TextView) radar.findViewById(R.id.flightnum)).getText().toString());
        assertEquals("MU5101", ((TextView) radar.findViewById(R.id.tv_flightno)).getText().toString());
        assertEquals("1088公里", ((TextView) radar.findViewById(R.id.tv_flightMile)).getText().toString());
    }

    @Test
    public void aFlightHalfWayShowsItsProgressInTheLowPanel() throws Exception {
        GdRadarActivity radar = followTheFoundFlight("{\"flightNo\":\"MU5101\",\"status\":\"计划\",\"flightProcess\":0.5,"
                + "\"flightPath\":{\"flightNo\":\"MU5101\",\"planePositionList\":[{\"time\":2,\"latitude\":38.1,\"longitude\":117.3}]}}", "计划");

        // The progress bar of the flight panel is 8dp tall, less than its glow's two insets.
        radar.findViewById(R.id.gp).requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(radar.findViewById(R.id.gp).getWidth() > 0);
    }

    /**
     * Opens the paid radar for a city, has the flight-number search hand back one found flight,
     * and waits until the panel shows the status that the flight's answer (1060028) gives.
     */
    private GdRadarActivity followTheFoundFlight(String flightAnswer, String status) throws Exception {
        AirportTestStart.answer(data, "1060028", flightAnswer);
        MMKVWrapper.getMultiInstance().putString("sid", "sid-signed-in");
        PreferenceData.putMQCBoolean("RadarP", true);
        GdRadarActivity radar = Robolectric.buildActivity(GdRadarActivity.class, forCity()).setup().get();
        radar.findViewById(R.id.titlebar_iv2).performClick();
        Intent search = shadowOf(radar).getNextStartedActivityForResult().intent;

        // What the flight-number search hands the radar: the found flight's path.
        PlanePosition position = new PlanePosition();
        position.setTime(1);
        position.setLatitude(39.5);
        position.setLongitude(116.9);
        PlaneFlyPath path = new PlaneFlyPath();
        path.setFlightNo("MU5101");
        path.setDeptCityCode("PEK");
        path.setDestCityCode("SHA");
        path.setPlanePositionList(new ArrayList<PlanePosition>(Collections.singletonList(position)));
        GdRadarActivity.regionRuler = new S2cGetFlightPathByRegionRuler();
        GdRadarActivity.regionRuler.setPlanePathList(new HashMap<String, PlaneFlyPath>(Collections.singletonMap("MU5101", path)));
        shadowOf(radar).receiveResult(search, Activity.RESULT_OK, new Intent());

        TextView shown = (TextView) radar.findViewById(R.id.tv_status);
        for (int i = 0; i < 200 && !status.equals(shown.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(status, shown.getText().toString());
        return radar;
    }
}

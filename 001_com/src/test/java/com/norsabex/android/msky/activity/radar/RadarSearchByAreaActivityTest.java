package com.norsabex.android.msky.activity.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.activity.util.SelectCityActivity;
import com.norsabex.android.msky.airport.radar.s2c.S2cGetFlightPathByRegionRuler;
import com.norsabex.android.msky.data.CityData;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import server.standin.ServerStandIn;

/**
 * The radar's route search (opened for a result by the radar): the departure city is picked in the
 * city list and shown; the search (1060027) hands the server's flight paths back as "data".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RadarSearchByAreaActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        // Started as the program starts (the older screens close before that).
        UserSession.initialized = true;
        File data = Files.createTempDirectory("radararea").toFile();
        TravelTestStart.answer(data, "1060027", "{\"planePathList\":{\"CZ3101\":"
                + "{\"flightNo\":\"CZ3101\",\"deptCityCode\":\"CAN\"}}}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void pickedCitySearchedPathsGoBack() throws Exception {
        RadarSearchByAreaActivity activity = Robolectric.buildActivity(RadarSearchByAreaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RadarSearchByAreaActivity.class)).setup().get();
        activity.findViewById(R.id.depature_btn).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectCityActivity.class.getName(), picker.intent.getComponent().getClassName());
        CityData canton = new CityData();
        canton.setCityCode("CAN");
        canton.setCityName("广州");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("city", canton));
        assertEquals("广州", ((TextView) activity.findViewById(R.id.tv_depature)).getText().toString());
        assertEquals("CAN", activity.departureCode);

        activity.findViewById(android.R.id.button1).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        S2cGetFlightPathByRegionRuler paths = (S2cGetFlightPathByRegionRuler)
                shadowOf(activity).getResultIntent().getSerializableExtra("data");
        assertEquals("CZ3101", paths.getPlanePathList().get("CZ3101").getFlightNo());
    }
}

package com.norsabex.android.msky.activity.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.airport.radar.s2c.S2cGetFlightPathByRegionRuler;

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

import server.standin.ServerStandIn;

/**
 * The radar's flight-number search (opened for a result by the radar): the entered number is
 * searched (1060026) and the server's flight paths go back to the radar as "data".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RadarSearchByCodeActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        // Started as the program starts (the older screens close before that).
        UserSession.initialized = true;
        File data = Files.createTempDirectory("radarcode").toFile();
        TravelTestStart.answer(data, "1060026", "{\"planePathList\":{\"CA1501\":"
                + "{\"flightNo\":\"CA1501\",\"deptCityCode\":\"PEK\"}}}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void searchedPathsGoBackToTheRadar() throws Exception {
        RadarSearchByCodeActivity activity = Robolectric.buildActivity(RadarSearchByCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RadarSearchByCodeActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.et_flight_number)).setText("ca1501");
        activity.findViewById(android.R.id.button1).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        S2cGetFlightPathByRegionRuler paths = (S2cGetFlightPathByRegionRuler)
                shadowOf(activity).getResultIntent().getSerializableExtra("data");
        assertEquals("CA1501", paths.getPlanePathList().get("CA1501").getFlightNo());
    }
}

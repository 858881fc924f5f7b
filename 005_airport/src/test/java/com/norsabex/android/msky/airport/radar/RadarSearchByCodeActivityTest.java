package com.norsabex.android.msky.airport.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.norsabex.android.msky.airport.AirportTestStart;
import com.norsabex.android.msky.airport.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.standin.ServerStandIn;

/**
 * The radar's flight-number search, opened by the radar for request 1: an empty number is refused;
 * a number the server knows (1060026) hands its path to the radar and closes with OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RadarSearchByCodeActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        AirportTestStart.init();
        File data = Files.createTempDirectory("radar-code").toFile();
        AirportTestStart.answer(data, "1060026", "{\"planePathList\":{},\"error\":\"\"}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
        GdRadarActivity.regionRuler = null;
    }

    @Test
    public void aKnownFlightHandsItsPathToTheRadar() throws Exception {
        RadarSearchByCodeActivity activity = Robolectric.buildActivity(RadarSearchByCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RadarSearchByCodeActivity.class)).setup().get();

        activity.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入航班号", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_code)).setText("mu5101");
        activity.findViewById(R.id.btn_search).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(GdRadarActivity.regionRuler.getPlanePathList().isEmpty());
    }
}

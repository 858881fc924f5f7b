package com.norsabex.android.msky.activity.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.data.PreferenceData;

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
 * The airport taxi entry (opened from the airport home): the server's taxi cities (300772) are kept
 * for the order screens; the pick-up and drop-off buttons open their screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaxiHomeActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        // Started as the program starts (the older screens close before that).
        UserSession.initialized = true;
        PreferenceData.putMQCString("TAXICITYLIST", null);
        File data = Files.createTempDirectory("taxihome").toFile();
        TravelTestStart.answer(data, "300772", "{\"fastTaxiCityCode\":[{\"cityCode\":\"PEK\"},{\"cityCode\":\"SHA\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void keepsTaxiCitiesAndOpensOrderScreens() throws Exception {
        TaxiHomeActivity activity = Robolectric.buildActivity(TaxiHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaxiHomeActivity.class)).setup().get();
        for (int i = 0; i < 200 && PreferenceData.getMQCString("TAXICITYLIST", null) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        String cities = PreferenceData.getMQCString("TAXICITYLIST", null);
        assertTrue(cities, cities.contains("\"PEK\"") && cities.contains("\"SHA\""));

        activity.findViewById(R.id.taxi_home_send_button).performClick();
        assertEquals(Send2AirportActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.taxi_home_pickup_button).performClick();
        assertEquals(Pickup2AirportAcitivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

package com.norsabex.android.msky.airport;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.UmeClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;

import server.standin.ServerStandIn;

/**
 * The airport's departures and arrivals (UmeClass.AIRPORT_IN_OUT): titled with the stored home
 * airport's city; the arrivals tab switches the rows' city column to the arrival side.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirPortInOutActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        AirportTestStart.init();
        AirportTestStart.addCity("SHA", "虹桥", "上海");
        PreferenceData.putMQCString("AirPortHomeCityCode", "SHA");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, Files.createTempDirectory("inout").toFile());
    }

    @After
    public void tearDown() {
        server.stop();
        PreferenceData.putMQCString("AirPortHomeCityCode", "");
    }

    @Test
    public void titledWithTheHomeAirportAndSwitchesToArrivals() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), UmeClass.AIRPORT_IN_OUT);
        AirPortInOutActivity activity = Robolectric.buildActivity(AirPortInOutActivity.class, intent).setup().get();

        assertEquals("上海机场", ((TextView) activity.findViewById(R.id.titlebar_tv_center_title)).getText().toString());
        activity.findViewById(R.id.airport_out_new).performClick();
        assertEquals("到达", ((TextView) activity.findViewById(R.id.airport_flight_city)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.airport_out_border).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.airport_in_border).getVisibility());
    }
}

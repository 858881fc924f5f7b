package com.norsabex.android.msky.activity.airport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The chosen airport's information ("AirPortHomeCityCode"): its live figures (200366) fill the
 * realtime tab (sky, wind, temperature, visibility) and the trend tab (forecast); parts the
 * server leaves out are hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirPortInfoActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("airportinfo").toFile();
        TravelTestStart.answer(data, "200366", "{\"s2cAirportLiveTemp\":{\"liveType\":\"晴\",\"liveWind\":\"北风3级\","
                + "\"futureWeathers\":[{\"type\":\"晴\",\"lowTemp\":\"3\",\"highTemp\":\"12\"}]},"
                + "\"s2cAirportLiveVisi\":{\"liveVisi\":\"10公里\",\"visis\":[10,8]}}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void fillsBothTabsWithTheAirportsFigures() throws Exception {
        PreferenceData.putMQCString("AirPortHomeCityCode", "CAN");
        AirPortInfoActivity activity = Robolectric.buildActivity(AirPortInfoActivity.class).setup().get();
        View realtime = activity.realtimeFragment.getView();
        View trend = activity.trendFragment.getView();
        TextView sky = (TextView) realtime.findViewById(R.id.text_sky_label);
        for (int i = 0; i < 200 && sky.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("晴", sky.getText().toString());
        assertEquals("北风3级", ((TextView) realtime.findViewById(R.id.text_wind_label)).getText().toString());
        assertEquals("3°-12°", ((TextView) realtime.findViewById(R.id.text_temperature_range)).getText().toString());
        assertEquals("10公里", ((TextView) realtime.findViewById(R.id.text_visibility_label)).getText().toString());
        assertEquals(View.GONE, realtime.findViewById(R.id.layout_pax_status).getVisibility());
        assertEquals("3-12", ((TextView) trend.findViewById(R.id.text_temperature_range_primary)).getText().toString());
        assertEquals(View.GONE, trend.findViewById(R.id.layout_passenger_wrapper).getVisibility());
    }

    @Test
    public void aRecreatedScreenStillFillsTheRealtimeTab() throws Exception {
        PreferenceData.putMQCString("AirPortHomeCityCode", "CAN");
        AirPortInfoActivity activity = Robolectric.buildActivity(AirPortInfoActivity.class).setup().recreate().get();
        TextView sky = (TextView) activity.realtimeFragment.getView().findViewById(R.id.text_sky_label);
        for (int i = 0; i < 200 && sky.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("晴", sky.getText().toString());
    }
}

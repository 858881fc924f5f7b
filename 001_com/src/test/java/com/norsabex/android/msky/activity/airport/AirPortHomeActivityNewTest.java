package com.norsabex.android.msky.activity.airport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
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
 * The airport overview (the airport tabs' first tab, for "AirPortHomeCityCode"): the airport's
 * figures (200350) are shown (weather, queue, delays, the weather notice); the notice row opens the
 * airport's notices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirPortHomeActivityNewTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("airporthome").toFile();
        TravelTestStart.answer(data, "200350", "{\"temprature\":\"8℃\",\"type\":\"晴\",\"queueNumber\":\"35\","
                + "\"visibility\":\"10km\",\"delayFlight\":\"12\",\"cancelFlight\":\"\",\"timeStamp\":\"t1\","
                + "\"airportWeatherInformation\":\"午后有雷阵雨\"}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void showsTheAirportAndOpensItsNotices() throws Exception {
        PreferenceData.putMQCString("AirPortHomeCityCode", "CAN");
        AirPortHomeActivityNew activity = Robolectric.buildActivity(AirPortHomeActivityNew.class).setup().get();
        View main = activity.findViewById(R.id.airporthomemain);
        for (int i = 0; i < 200 && main.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("8℃", ((TextView) activity.findViewById(R.id.tempNub)).getText().toString());
        assertEquals("正在排队:35", ((TextView) activity.findViewById(R.id.tv_trafficPerson)).getText().toString());
        assertEquals("能见度", ((TextView) activity.findViewById(R.id.tempPeople)).getText().toString());
        assertEquals("12延误", ((TextView) activity.findViewById(R.id.tv_delay)).getText().toString());
        assertEquals("午后有雷阵雨", ((TextView) activity.findViewById(R.id.tv_weather)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutNotice).getVisibility());
        // The figures and the function rows have a height below them (a bare block took the screen before).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.findViewById(R.id.tempNub).getHeight() > 0);
        assertTrue(activity.findViewById(R.id.tv_weather).getHeight() > 0);
        ListView functions = (ListView) activity.findViewById(R.id.lv_function);
        assertTrue(functions.getChildCount() > 0);
        assertTrue(functions.getChildAt(0).getHeight() > 0);

        activity.findViewById(R.id.layoutNotice).performClick();
        Intent notices = shadowOf(activity).getNextStartedActivity();
        assertEquals(AirPortNotice.class.getName(), notices.getComponent().getClassName());
        assertEquals("CAN", notices.getStringExtra("AirportCode"));
    }
}

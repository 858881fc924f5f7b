package com.norsabex.android.msky.activity.skypeas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.activity.flightstatus.PunctualityAnalysisActivity;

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
 * The delay guessing centre (opened from the exchange centre's and a present's "go guessing"): the
 * centre (1102016) shows the user's flight with its take-off time and the journey entry; the flight
 * row opens its punctuality, the exchange entry the exchange centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkypeasGuessCenterActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        data = Files.createTempDirectory("guesscenter").toFile();
        TravelTestStart.answer(data, "1102016", "{\"activityFlag\":1,\"flightInfo\":{\"flightNo\":\"CA1831\","
                + "\"deptFlightDate\":\"2026-12-20\",\"deptAirportCode\":\"PEK\",\"destAirportCode\":\"SHA\","
                + "\"takeOffTime\":\"08:35\",\"issueId\":5}}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void showsTheFlightAndOpensItsPunctuality() throws Exception {
        final SkypeasGuessCenterActivity activity = Robolectric.buildActivity(SkypeasGuessCenterActivity.class).setup().get();
        for (int i = 0; i < 200 && activity.flightInfo == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(View.VISIBLE, activity.flightInfoLayout.getVisibility());
        assertEquals("2026-12-20", ((TextView) activity.flightInfoLayout.findViewById(R.id.flight_date)).getText().toString());
        assertEquals("08:35", ((TextView) activity.flightInfoLayout.findViewById(R.id.time_value)).getText().toString());
        assertEquals(View.VISIBLE, activity.journeyListLayout.getVisibility());
        assertEquals(View.GONE, activity.guessLayout.getVisibility());

        activity.flightInfoLayout.findViewById(R.id.flight_info_layout_view).performClick();
        Intent punctuality = shadowOf(activity).getNextStartedActivity();
        assertEquals(PunctualityAnalysisActivity.class.getName(), punctuality.getComponent().getClassName());
        assertEquals("CA1831", punctuality.getStringExtra("flyNum"));
        assertEquals("SHA", punctuality.getStringExtra("arriveCity"));

        activity.findViewById(R.id.master_convert).performClick();
        assertEquals(SkypeasConvertCentreActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countsDownTheTimeLeftToTakeOff() throws Exception {
        TravelTestStart.answer(data, "1102016", "{\"activityFlag\":1,\"flightInfo\":{\"flightNo\":\"CA1831\","
                + "\"deptFlightDate\":\"2026-12-20\",\"deptTimeStamp\":5025000,\"issueId\":5}}");
        final SkypeasGuessCenterActivity activity = Robolectric.buildActivity(SkypeasGuessCenterActivity.class).setup().get();
        for (int i = 0; i < 200 && activity.flightInfo == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("01:23:45", ((TextView) activity.flightInfoLayout.findViewById(R.id.time_value)).getText().toString());
    }
}

package com.norsabex.android.msky.activity.skypeas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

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
 * The guess center's journey picker (opened for a result): the server's open journeys (1102023)
 * are listed and the tapped one's activity id goes back as "activityId".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkypeasGuessJourneyListActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        // Started as the program starts (the older screens close before that).
        UserSession.initialized = true;
        File data = Files.createTempDirectory("journeys").toFile();
        TravelTestStart.answer(data, "1102023", "{\"availableActivitys\":["
                + "{\"activityId\":501,\"flightNo\":\"CA1501\",\"deptFlightDate\":\"2026-12-20\",\"deptCity\":\"北京\","
                + "\"destCity\":\"上海\",\"std\":\"08:00\",\"sta\":\"10:10\"},"
                + "{\"activityId\":502,\"flightNo\":\"MU5101\",\"deptFlightDate\":\"2026-12-21\",\"deptCity\":\"上海\","
                + "\"destCity\":\"北京\",\"std\":\"09:00\",\"sta\":\"11:15\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void tappedJourneyGoesBack() throws Exception {
        SkypeasGuessJourneyListActivity activity = Robolectric.buildActivity(SkypeasGuessJourneyListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SkypeasGuessJourneyListActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.journey_listview);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("MU5101", ((TextView) row.findViewById(R.id.journey_flight_no)).getText().toString());
        assertEquals("上海 - 北京", ((TextView) row.findViewById(R.id.journey_route)).getText().toString());

        shadowOf(list).performItemClick(1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(502L, shadowOf(activity).getResultIntent().getLongExtra("activityId", 0));
    }
}

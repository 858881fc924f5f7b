package com.norsabex.android.msky.journey.myjourney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.norsabex.android.msky.journey.JourneyTestStart;
import com.norsabex.android.msky.journey.R;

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

import server.standin.ServerStandIn;

/**
 * The boarding-information page opened with a ticket as its JSON parameter: it holds the proof
 * and itinerary tabs, and turning to the itinerary tab loads the server's itinerary (1011207).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyTravelItineraryActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        JourneyTestStart.init();
        data = Files.createTempDirectory("travel-itinerary").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theItineraryTabLoadsTheTicketsItinerary() throws Exception {
        JourneyTestStart.answer(data, "1011207", "{\"errorCode\":0,\"etno\":\"7812345678901\","
                + "\"irno\":\"IR20261201\",\"status\":\"1\",\"lastactiontime\":\"2026-12-01 10:00\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTravelItineraryActivity.class);
        intent.putExtra("Parameter", "{\"tktNo\":\"7812345678901\",\"coupon\":\"1\",\"flightDate\":\"2026-12-01\"}");
        MyTravelItineraryActivity activity =
                Robolectric.buildActivity(MyTravelItineraryActivity.class, intent).setup().get();
        idle(2);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.fragment_view_pager);
        assertEquals(2, pager.getAdapter().getCount());

        pager.setCurrentItem(1);
        TextView itineraryNo = (TextView) activity.findViewById(R.id.intinery_intinery_no);
        for (int i = 0; i < 200 && !"IR20261201".contentEquals(itineraryNo.getText()); i++) {
            idle(1);
        }
        assertEquals("IR20261201", itineraryNo.getText().toString());
        assertEquals("7812345678901",
                ((TextView) activity.findViewById(R.id.intinery_ticket_no)).getText().toString());
    }
}

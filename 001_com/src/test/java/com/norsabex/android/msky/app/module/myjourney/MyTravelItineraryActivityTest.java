package com.norsabex.android.msky.app.module.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cTravelSub;

import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.app.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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
 * The trip's boarding information (opened from the trip's details with "tktNo" and "travelInfo"):
 * the e-mail page (FlightSendEmailFragment) asks whether the ticket's itinerary can be mailed
 * (1011009) and shows why not; turning to the itinerary page (FlightItineraryFragment) loads the
 * printed itinerary (200114).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyTravelItineraryActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        File data = Files.createTempDirectory("itinerary").toFile();
        // The older requests reach the stand-in as "query": one answer serves the mail support
        // check (1011009) and the itinerary (200114).
        TravelTestStart.answer(data, "query", "{\"isSupport\":0,\"reasonOfNotSupport\":\"国际客票暂不支持\","
                + "\"status\":\"1\",\"irno\":\"IR20261201\",\"etno\":\"7812345678901\",\"sysoffice\":\"PEK123\","
                + "\"lastactiontime\":\"2026-12-01 10:00:00.000\"}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void showsWhyNoMailAndLoadsTheItinerary() throws Exception {
        S2cTravelSub trip = new S2cTravelSub();
        trip.setPflytknum("7812345678901");
        trip.setPcoupon("1");
        trip.setPflydate("2026-12-01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTravelItineraryActivity.class);
        intent.putExtra("tktNo", "7812345678901");
        intent.putExtra("travelInfo", trip);
        MyTravelItineraryActivity activity = Robolectric.buildActivity(MyTravelItineraryActivity.class, intent).setup().get();
        final TextView error = (TextView) activity.findViewById(R.id.tv_error_reason);
        waitFor(() -> error.getText().toString().contains("国际客票暂不支持"));
        assertTrue(error.getText().toString().contains("国际客票暂不支持"));
        assertFalse(activity.findViewById(R.id.btn_email).isEnabled());

        ((ViewPager) activity.findViewById(R.id.fragment_view_pager)).setCurrentItem(1);
        final TextView itineraryNo = (TextView) activity.findViewById(R.id.intinery_intinery_no);
        waitFor(() -> "IR20261201".contentEquals(itineraryNo.getText()));
        assertEquals("IR20261201", itineraryNo.getText().toString());
        assertEquals("PEK123", ((TextView) activity.findViewById(R.id.intinery_office)).getText().toString());
        assertEquals("2026-12-01 10:00:00", ((TextView) activity.findViewById(R.id.intinery_print_time)).getText().toString());
    }
}

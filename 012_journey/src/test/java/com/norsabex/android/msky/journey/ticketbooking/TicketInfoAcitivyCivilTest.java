package com.norsabex.android.msky.journey.ticketbooking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cSearchTkSub;
import com.norsabex.android.msky.journey.JourneyTestStart;
import com.norsabex.android.msky.journey.R;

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
 * A domestic flight's ticket detail, opened as the results open it ("data", "request_date"): a
 * flight with a stop asks the server for its stops (a request without pid, which the stand-in
 * files under its base path "native") and shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TicketInfoAcitivyCivilTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        JourneyTestStart.init();
        File data = Files.createTempDirectory("ticketinfocivil").toFile();
        JourneyTestStart.answer(data, "native", "{\"stops\":[{\"stoparvtime\":\"10:00\",\"stoparvport\":\"合肥\","
                + "\"stoparvterm\":\"T1\",\"stopdeptime\":\"10:50\",\"stopdepport\":\"合肥\",\"stopdepterm\":\"T1\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheStopsOfTheFlight() throws Exception {
        S2cSearchTkSub flight = new S2cSearchTkSub();
        flight.setPflynum("MU5101");
        flight.setPaircorpperfix("MU");
        flight.setPflydate("2026年12月20日");
        flight.setPprice("980");
        flight.setStop("1");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TicketInfoAcitivyCivil.class)
                .putExtra("data", flight).putExtra("request_date", "2026-12-20");
        TicketInfoAcitivyCivil activity = Robolectric.buildActivity(TicketInfoAcitivyCivil.class, open).setup().get();
        View stops = activity.findViewById(R.id.ll_stop);
        for (int i = 0; i < 200 && stops.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(View.VISIBLE, stops.getVisibility());
        assertEquals("10:00合肥T110:50合肥T1", ((TextView) activity.findViewById(R.id.tv_stop_detail)).getText().toString());
    }
}

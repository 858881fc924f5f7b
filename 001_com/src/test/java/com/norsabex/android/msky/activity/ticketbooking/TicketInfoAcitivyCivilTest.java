package com.norsabex.android.msky.activity.ticketbooking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cSearchTkSub;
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
 * A domestic ticket's detail, opened as the result list opens it: the flight is shown, and for a
 * flight with a stopover the server's stops (200135) are listed as landing and take-off lines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TicketInfoAcitivyCivilTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("ticketstops").toFile();
        TravelTestStart.answer(data, "200135", "{\"stops\":[{\"stoparvtime\":\"09:00\",\"stoparvport\":\"合肥\","
                + "\"stoparvterm\":\"T1\",\"stopdeptime\":\"09:50\",\"stopdepport\":\"合肥\",\"stopdepterm\":\"T1\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void showsTheFlightAndItsStops() throws Exception {
        S2cSearchTkSub ticket = new S2cSearchTkSub();
        ticket.setPaircorp("东航");
        ticket.setPflynum("MU5101");
        ticket.setPflydate("2026-12-20");
        ticket.setPbegairport("首都机场");
        ticket.setPbegterm("T2");
        ticket.setStop("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketInfoAcitivyCivil.class);
        intent.putExtra("data", ticket);
        intent.putExtra("request_date", "2026-12-20");
        TicketInfoAcitivyCivil activity = Robolectric.buildActivity(TicketInfoAcitivyCivil.class, intent).setup().get();

        assertEquals(" 东航 MU5101", ((TextView) activity.headerView
                .findViewById(R.id.ticketinfo_itemheader_aircorp_flightno)).getText().toString());
        assertEquals("首都机场 T2", ((TextView) activity.headerView
                .findViewById(R.id.ticketinfo_itemheader_begin_airport)).getText().toString());
        TextView stops = (TextView) activity.headerView.findViewById(R.id.ticketinfo_itemheader_stop_info);
        for (int i = 0; i < 200 && stops.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("09:00在合肥T1降落\n09:50在合肥T1起飞", stops.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ticketinfo_itemheader_stop_layout).getVisibility());
    }
}

package com.norsabex.android.msky.app.module.ticketbooking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.s2c.S2cSearchTkSub;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.module.airport.AirportContainerActivity;
import com.norsabex.android.msky.data.PreferenceData;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * A domestic ticket's details: the flight handed in ("data") is shown, a flight with stops asks for them
 * (200135) and lists them, and the departure row opens that airport's page.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketInfoAcitivyCivilTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void showsTheFlightItsStopsAndOpensTheAirport() throws Exception {
        File data = Files.createTempDirectory("ticket-info").toFile();
        byte[] answer = ("{\"flyno\":\"MU5101\",\"stops\":[{\"stoparvtime\":\"10:00\","
                + "\"stoparvport\":\"合肥\",\"stoparvterm\":\"T1\",\"stopdeptime\":\"10:50\",\"stopdepport\":\"合肥\",\"stopdepterm\":\"T1\"}]}")
                .getBytes("UTF-8");
        // OkHttpWrapper posts every request to <base>query; a plain body names its request (200135).
        Files.write(new File(data, "query.json").toPath(), answer);
        Files.write(new File(data, "200135.json").toPath(), answer);
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        PreferenceData.init(RuntimeEnvironment.getApplication());
        S2cSearchTkSub flight = new S2cSearchTkSub();
        flight.setPflydate("2026-12-20");
        flight.setPaircorp("东航");
        flight.setPaircorpperfix("MU");
        flight.setPflynum("MU5101");
        flight.setPbegcode("PEK");
        flight.setPbegairport("首都");
        flight.setPbegtime("08:00");
        flight.setPendcode("SHA");
        flight.setPendairport("虹桥");
        flight.setPendtime("12:10");
        flight.setStop("1");

        TicketInfoAcitivyCivil activity = Robolectric.buildActivity(TicketInfoAcitivyCivil.class,
                new Intent(RuntimeEnvironment.getApplication(), TicketInfoAcitivyCivil.class)
                        .putExtra("request_date", "2026-12-20").putExtra("data", flight)).setup().get();
        assertEquals(" 东航 MU5101", ((TextView) activity.headerView.findViewById(R.id.tv_flight_num)).getText().toString());
        assertEquals("首都", ((TextView) activity.headerView.findViewById(R.id.tv_start_airport)).getText().toString());

        View stops = activity.findViewById(R.id.ll_stop);
        for (int i = 0; i < 100 && stops.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, stops.getVisibility());
        assertEquals("10:00在合肥T1降落\n10:50在合肥T1起飞",
                ((TextView) activity.headerView.findViewById(R.id.tv_stop_detail)).getText().toString());

        activity.headerView.findViewById(R.id.ll_top).performClick();
        Intent airport = shadowOf(activity).getNextStartedActivity();
        assertEquals(AirportContainerActivity.class.getName(), airport.getComponent().getClassName());
        assertEquals("PEK", PreferenceUtils.getString("AirPortHomeCityCode", null));
    }
}

package com.norsabex.android.msky.activity.airport;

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
 * The live traffic of an airport, opened with "airport": the server's figures (200356) show the
 * arrival side first; the departure tab shows the departure speed, queue and last flight.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirportlivetrafficActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("livetraffic").toFile();
        TravelTestStart.answer(data, "200356", "{\"traffic\":\"120\",\"landOnSpeed\":\"20架/小时\","
                + "\"takeOffSpeed\":\"25架/小时\",\"queueNumber\":\"6\",\"latestOnFlyNo\":\"CA1502\","
                + "\"latestOnTime\":\"2026-12-15 08:10\",\"latestOffFlyNo\":\"MU5101\","
                + "\"latestOffTime\":\"2026-12-15 08:20\",\"aonTraffic\":[3,5],\"aoffTraffic\":[4,6],"
                + "\"ponTraffic\":[3,4],\"poffTraffic\":[5,5]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void showsArrivalsThenDepartures() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirportlivetrafficActivity.class);
        intent.putExtra("airport", "PEK");
        AirportlivetrafficActivity activity = Robolectric.buildActivity(AirportlivetrafficActivity.class, intent)
                .setup().get();
        TextView traffic = (TextView) activity.findViewById(R.id.traffic);
        for (int i = 0; i < 200 && traffic.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("机场流量:120", traffic.getText().toString());
        TextView speed = (TextView) activity.findViewById(R.id.speed);
        assertEquals("进港速度：20架/小时", speed.getText().toString());
        assertEquals("最后进港航班:CA1502 08:10",
                ((TextView) activity.findViewById(R.id.latestFlightNo)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.queue_wap).getVisibility());

        activity.findViewById(R.id.depart).performClick();
        assertEquals("出港速度：25架/小时", speed.getText().toString());
        assertEquals("正在排队：6", ((TextView) activity.findViewById(R.id.queue_wap)).getText().toString());
        assertEquals("实际出港", ((TextView) activity.findViewById(R.id.actual_label)).getText().toString());
    }
}

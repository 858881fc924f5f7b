package com.norsabex.android.msky.activity.flightstatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAddAttention;
import com.norsabex.android.msky.db.FlightStatusDao;
import com.norsabex.android.msky.global.GlobalData;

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

import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import server.standin.ServerStandIn;

/**
 * A followed flight's message list, opened with the flight ("data") and its date: the flight is named
 * in the title, its messages are asked for (200149) and those of its route are listed, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightMsgListActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("flightmsg").toFile();
        Files.write(new File(data, "200149.json").toPath(), ("{\"flightmsgs\":["
                + "{\"msgId\":1,\"title\":\"值机开放\",\"content\":\"T3 值机\",\"createTime\":1000,\"dep\":\"PEK\",\"arr\":\"SHA\"},"
                + "{\"msgId\":2,\"title\":\"登机\",\"content\":\"C12 登机口\",\"createTime\":2000,\"dep\":\"PEK\",\"arr\":\"SHA\"},"
                + "{\"msgId\":3,\"title\":\"其他航段\",\"content\":\"\",\"createTime\":3000,\"dep\":\"SHA\",\"arr\":\"CAN\"}]}")
                .getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        TravelTestStart.init();
        UserSession.initialized = true;
        GlobalData.sessionId = "run-session";
        UserSession.currentContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
        UserSession.initialized = false;
        GlobalData.sessionId = null;
        UserSession.currentContext = null;
    }

    @Test
    public void listsTheFollowedFlightsMessages() throws Exception {
        C2sAddAttention followed = new C2sAddAttention();
        followed.setRflightno("CA1501");
        followed.setRflightdate("2026-12-15");
        followed.setRfromcity("PEK");
        followed.setRtocity("SHA");
        FlightStatusDao.getInstance(RuntimeEnvironment.getApplication()).addAttention(followed, 1, "u1");
        S2cFlightStatusBean flight = new S2cFlightStatusBean();
        flight.setFlightNo("CA1501");
        flight.setAirlineName("国航");
        flight.setDeptCityCode("PEK");
        flight.setDestCityCode("SHA");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightMsgListActivity.class);
        intent.putExtra("data", flight);
        intent.putExtra("date", "2026-12-15");

        FlightMsgListActivity activity = Robolectric.buildActivity(FlightMsgListActivity.class, intent).setup().get();
        assertEquals("CA1501", ((TextView) activity.findViewById(R.id.flightList_flightNum)).getText().toString());
        assertEquals("国航", ((TextView) activity.findViewById(R.id.flightList_aircorpNum)).getText().toString());
        for (int i = 0; i < 200 && activity.adapter.getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, activity.adapter.getCount());
        assertEquals("登机", activity.adapter.getItem(0).getTitle());
        assertEquals("值机开放", activity.adapter.getItem(1).getTitle());
    }
}

package com.norsabex.android.msky.app.module.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cCheckinTravelInfo;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.activity.boarding.CkiLiveSeatMap;
import com.norsabex.android.msky.app.R;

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

import server.standin.ServerStandIn;

/**
 * Seat-selection notes: the server's notes (1400001) fill the questions; going on opens phone seat
 * selection (type 1, with the overlay flag), or, for a flight handed in with resource 1, its live seat
 * map with the flight; the notes page closes either way.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInfoActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("ckiindex").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"question1\":\"能选几个座位？\",\"answer1\":\"一个\","
                + "\"feedbackUrl\":\"http://127.0.0.1:18080/fb\",\"showOverLay\":true}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        UserSession.setSessionId("session-1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private CheckInfoActivity open(Intent intent) throws Exception {
        CheckInfoActivity activity = Robolectric.buildActivity(CheckInfoActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.checkInfo == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    @Test
    public void notesLeadToPhoneSeatSelection() throws Exception {
        CheckInfoActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), CheckInfoActivity.class));
        assertEquals("能选几个座位？", ((TextView) activity.findViewById(R.id.tv_question1)).getText().toString());

        activity.findViewById(R.id.bt_next).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckInfoAddPassengerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
        assertTrue(next.getBooleanExtra("showOverLay", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void flightFromTheTripOpensItsSeatMap() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckInfoActivity.class);
        intent.putExtra("resource", 1);
        intent.putExtra("tktNo", "7812345678901");
        intent.putExtra("flightNo", "MU5101");
        intent.putExtra("passengerName", "张三");
        CheckInfoActivity activity = open(intent);

        activity.findViewById(R.id.bt_next).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(CkiLiveSeatMap.class.getName(), map.getComponent().getClassName());
        S2cCheckinTravelInfo info = (S2cCheckinTravelInfo) map.getSerializableExtra("CheckinTravelInfo");
        assertEquals("7812345678901", info.getTktNo());
        assertEquals("MU5101", info.getFltno());
        assertEquals("张三", info.getPassengerName());
        assertEquals(1, map.getIntExtra("resource", 0));
    }
}

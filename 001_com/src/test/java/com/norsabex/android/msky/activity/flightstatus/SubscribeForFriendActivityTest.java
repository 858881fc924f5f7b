package com.norsabex.android.msky.activity.flightstatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cSearchFlyByCode;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.db.FlightStatusDao;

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
 * Subscribing a searched flight ("data") for a friend: the flight's route is shown; the friend's
 * number and name are sent (100074) and, when the server takes it, the friend is listed, kept in
 * the store and remembered first among the recent friends; the form is cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubscribeForFriendActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("subfriend").toFile();
        TravelTestStart.answer(data, "100074", "{\"result\":0,\"psubid\":8801}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void subscribesTheFlightForAFriend() throws Exception {
        PreferenceData.putMQCString("SUBSCRIBEFORFRIEND", "韩梅梅-13900000002");
        S2cSearchFlyByCode flight = new S2cSearchFlyByCode();
        flight.setPflycode("HU7605");
        flight.setPdate1("2026-12-21");
        flight.setPairport1("PEK");
        flight.setPairport2("HAK");
        flight.setPcity1("北京");
        flight.setPcity2("海口");
        flight.setPterminal1("T1");
        flight.setPterminal2("T2");
        flight.setPplantime1("08:30");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeForFriendActivity.class);
        intent.putExtra("data", flight);
        SubscribeForFriendActivity activity = Robolectric.buildActivity(SubscribeForFriendActivity.class, intent).setup().get();

        assertEquals("出发 08:30  北京 T1", ((TextView) activity.findViewById(R.id.departure)).getText().toString());
        assertEquals("到达 --:--  海口 T2", ((TextView) activity.findViewById(R.id.arrival)).getText().toString());
        assertEquals("韩梅梅   13900000002", activity.item1Text.getText().toString());
        assertEquals(0, activity.adapter.getCount());

        activity.nameEdit.setText("李雷");
        activity.phoneEdit.setText("13800000001");
        activity.findViewById(R.id.submitBtn).performClick();
        for (int i = 0; i < 200 && activity.adapter.getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(1, activity.adapter.getCount());
        assertEquals("", activity.phoneEdit.getText().toString());
        assertEquals(8801, FlightStatusDao.getInstance(activity).querySubscriptions("HU7605",
                activity.subscriptions.get(0).getRflightdate(), "PEK", "HAK", 0).get(0).getSubid());
        assertEquals("李雷-13800000001,韩梅梅-13900000002", PreferenceData.getMQCString("SUBSCRIBEFORFRIEND", ""));
    }
}

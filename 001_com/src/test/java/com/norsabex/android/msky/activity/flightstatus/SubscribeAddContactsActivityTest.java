package com.norsabex.android.msky.activity.flightstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;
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
 * Adding a contact to a flight's friend subscriptions, opened as the friends' list opens it (the flight
 * under "flightStatus"): the subscription is sent (100074) and, taken, the contact and the flight go
 * back to the list with result 100.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeAddContactsActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("subscribe").toFile();
        Files.write(new File(data, "100074.json").toPath(), "{\"psubid\":55,\"result\":0}".getBytes("UTF-8"));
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
    public void sendsTheSubscriptionAndHandsTheContactBack() throws Exception {
        S2cFlightStatusBean flight = new S2cFlightStatusBean();
        flight.setFlightNo("CA1501");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeAddContactsActivity.class);
        intent.putExtra("flightStatus", flight);
        SubscribeAddContactsActivity activity =
                Robolectric.buildActivity(SubscribeAddContactsActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.contacts_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.contacts_number)).setText("13800000000");
        activity.findViewById(R.id.btn_submit2).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        assertEquals(100, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("张三", result.getStringExtra("name"));
        assertEquals("13800000000", result.getStringExtra("number"));
        assertEquals("CA1501", ((S2cFlightStatusBean) result.getSerializableExtra("data")).getFlightNo());
        assertEquals(55, activity.attention.getSubid());
    }
}

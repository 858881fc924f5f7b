package com.norsabex.android.msky.app.module.boarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.checkin.boarding.CheckinfoListActvity;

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
 * Passenger form of seat selection: in the contact mode (type 2) a valid passenger is kept by the
 * server (300001) and goes back as "passenger"; in the seat mode (type 1) it goes on to the trip list;
 * a ticket number that is not one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInfoAddPassengerTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("addpassenger").toFile();
        Files.write(new File(data, "query.json").toPath(), "{\"resultFlag\":1}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private CheckInfoAddPassenger open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckInfoAddPassenger.class);
        intent.putExtra("type", type);
        CheckInfoAddPassenger activity = Robolectric.buildActivity(CheckInfoAddPassenger.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.tv_cardtype)).setText("客票号");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.et_name)).setText("张三");
        return activity;
    }

    @Test
    public void keptContactGoesBack() throws Exception {
        CheckInfoAddPassenger activity = open(2);
        ((EditText) activity.findViewById(R.id.et_cert_no)).setText("7812345678901");
        activity.findViewById(R.id.bt_next).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        S2cFavoritePeople kept = (S2cFavoritePeople) shadowOf(activity).getResultIntent().getSerializableExtra("passenger");
        assertEquals("张三", kept.getUserName());
        assertEquals("1", kept.getCertType());
        assertEquals("13800000000", kept.getUserMobile());
    }

    @Test
    public void seatModeGoesOnAndBadTicketIsRefused() {
        CheckInfoAddPassenger activity = open(1);
        ((EditText) activity.findViewById(R.id.et_cert_no)).setText("78123");
        activity.findViewById(R.id.bt_next).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.et_cert_no)).setText("781-2345678901");
        activity.findViewById(R.id.bt_next).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckinfoListActvity.class.getName(), next.getComponent().getClassName());
        S2cFavoritePeople passenger = (S2cFavoritePeople) next.getSerializableExtra("passenger");
        assertEquals("781-2345678901", passenger.getCertNo());
    }
}

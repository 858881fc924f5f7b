package com.norsabex.android.msky.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import cn.hx.msky.mob.p1.s2c.data.S2cTravelSub;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The older itinerary e-mail page: the server's support answer (1011009) frees the address field;
 * a bad address is refused; a good one is sent (1011010) and cleared once the server took it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightSendEmailFragmentTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("atf").toFile();
        TravelTestStart.answer(data, "1011009", "{\"isSupport\":1,\"tktNo\":\"7812345678901\"}");
        TravelTestStart.answer(data, "1011010", "{\"errorCode\":0}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void supportedTripSendsGoodAddress() throws Exception {
        S2cTravelSub trip = new S2cTravelSub();
        trip.setPflytknum("7812345678901");
        trip.setPcoupon("1");
        FlightSendEmailFragment fragment = new FlightSendEmailFragment();
        Bundle args = new Bundle();
        args.putSerializable("travelInfo", trip);
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.requestAtfSupport();
        waitFor(() -> host.findViewById(R.id.btn_submit).isEnabled());
        assertTrue(host.findViewById(R.id.btn_submit).isEnabled());

        EditText email = (EditText) host.findViewById(R.id.middle_edittext);
        email.setText("not-an-address");
        host.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入正确的邮箱地址！", ShadowToast.getTextOfLatestToast());

        email.setText("traveller@example.com");
        host.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> email.getText().length() == 0);
        assertEquals("", email.getText().toString());
    }
}

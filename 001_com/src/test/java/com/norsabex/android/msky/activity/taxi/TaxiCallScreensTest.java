package com.norsabex.android.msky.activity.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cCallTaxi;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.MainActivity;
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
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The older taxi call screens that the order list opens: the waiting screen gives up after five
 * seconds for the "no taxi" screen, which leads home; the pickup payment asks the server to pay
 * the typed fee and reports the wallet's outcome.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaxiCallScreensTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("taxicall").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void waitingTimesOutToNoTaxiScreenWhichLeadsHome() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CallTaxiAnimationActivity.class);
        open.putExtra("data", new S2cCallTaxi());
        CallTaxiAnimationActivity waiting = Robolectric.buildActivity(CallTaxiAnimationActivity.class, open).setup().get();
        TextView clock = waiting.findViewById(R.id.page1_wait_time_text);
        String before = clock.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(clock.getText().toString(), clock.getText().toString().startsWith("已等待"));
        assertTrue(!before.equals(clock.getText().toString()) && !waiting.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(waiting.isFinishing());
        Intent next = shadowOf(waiting).getNextStartedActivity();
        assertEquals(NoTaxiActivity.class.getName(), next.getComponent().getClassName());

        NoTaxiActivity noTaxi = Robolectric.buildActivity(NoTaxiActivity.class, next).setup().get();
        noTaxi.findViewById(R.id.no_taxi_backhome_btn).performClick();
        Intent home = shadowOf(noTaxi).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void pickUpPayNeedsFeeThenReportsUnpaidWallet() throws Exception {
        S2cCallTaxi call = new S2cCallTaxi();
        call.setDriverName("Wang");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TaxiPickUpPayActivity.class);
        open.putExtra("data", call);
        TaxiPickUpPayActivity pay = Robolectric.buildActivity(TaxiPickUpPayActivity.class, open).setup().get();
        assertEquals("Wang", pay.driverNameText.getText().toString());

        pay.payButton.performClick();
        assertEquals("请输入车费", ShadowToast.getTextOfLatestToast());

        pay.feeInput.setText("80");
        pay.payButton.performClick();
        for (int i = 0; i < 200 && !"付款结果已提交".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("80", pay.fee);
        assertEquals("付款结果已提交", ShadowToast.getTextOfLatestToast());
    }
}

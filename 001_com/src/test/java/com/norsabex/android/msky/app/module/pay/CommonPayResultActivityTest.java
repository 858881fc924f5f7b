package com.norsabex.android.msky.app.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.c2s.C2sCommonPay;
import com.braranor.android.lib.common.event.CommonPayEvent;
import com.norsabex.android.msky.app.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * Payment result: the order's status (1130004) is shown; leaving through the title bar tells the
 * cashier page to close and closes this page.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonPayResultActivityTest {

    private ServerStandIn server;
    private int closeEvents;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("paystatus").toFile();
        Files.write(new File(data, "query.json").toPath(), "{\"state\":\"FAILED\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onEvent(CommonPayEvent.CommonPayCloseActivity event) {
        closeEvents++;
    }

    @Test
    public void showsTheStatusAndClosesTheCashier() throws Exception {
        C2sCommonPay pay = new C2sCommonPay();
        pay.setOrderId("PAY1");
        pay.setTenantId("T1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonPayResultActivity.class);
        intent.putExtra("payparam", pay);
        CommonPayResultActivity activity = Robolectric.buildActivity(CommonPayResultActivity.class, intent).setup().get();
        String failed = activity.getString(R.string.common_pay_failed_tip);
        for (int i = 0; i < 200 && !failed.equals(activity.tvPayStatus.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(failed, activity.tvPayStatus.getText().toString());
        assertEquals(activity.getString(R.string.common_pay_failed_desc), activity.tvPayDesc.getText().toString());

        activity.findViewById(R.id.titlebar_iv_return).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, closeEvents);
    }
}

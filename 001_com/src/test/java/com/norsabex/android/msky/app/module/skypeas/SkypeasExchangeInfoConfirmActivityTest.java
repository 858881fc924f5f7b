package com.norsabex.android.msky.app.module.skypeas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.app.common.event.ExchangeEvents;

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
 * Gift exchange info form, opened from a record of SkypeasExchangeListActivity (flag 0) with
 * "orderid": shows the server's contact data (1102027); confirming it (1102028, addFlag 0) tells
 * the exchange list to reload, opens the exchange detail and closes the form.
 */
@RunWith(RobolectricTestRunner.class)
public class SkypeasExchangeInfoConfirmActivityTest {

    private ServerStandIn server;
    private int refreshType = -1;

    @Subscribe
    public void onEvent(ExchangeEvents.RefreshEvent event) {
        refreshType = event.type;
    }

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("exchange").toFile();
        // OkHttpWrapper posts both requests to <base>query; the one answer serves both beans.
        Files.write(new File(data, "query.json").toPath(), ("{\"editFlag\":1,\"name\":\"Li Si\",\"mobile\":\"13800000000\","
                + "\"type\":0,\"address\":\"1 Harbour Road\",\"hint\":\"请核对\",\"addFlag\":0}").getBytes("UTF-8"));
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

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void confirmedInfoOpensTheExchangeDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkypeasExchangeInfoConfirmActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("orderid", 77L);
        intent.putExtras(bundle);
        final SkypeasExchangeInfoConfirmActivity activity =
                Robolectric.buildActivity(SkypeasExchangeInfoConfirmActivity.class, intent).setup().get();
        waitFor(() -> activity.etName.getText().length() > 0);

        assertEquals("Li Si", activity.etName.getText().toString());
        assertEquals("13800000000", activity.etPhone.getText().toString());
        assertEquals(View.VISIBLE, activity.llAddress.getVisibility());
        assertEquals("1 Harbour Road", activity.etAddress.getText().toString());

        activity.btnInfoConfirm.performClick();
        waitFor(() -> activity.isFinishing());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UmeClass.SKYPEAS_EXCHANGE_DETAIL, next.getComponent().getClassName());
        assertEquals(77L, next.getExtras().getLong("orderid"));
        assertEquals(1, refreshType);
        assertTrue(activity.isFinishing());
    }
}

package com.norsabex.android.msky.app.module.carservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.event.CommonEvents;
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
 * Car service order detail opened with the order in the "Parameter" JSON: the polled detail (1090008)
 * shows status, service and flight; after an order change the title bar's back asks the order list
 * and the open pages to reload.
 */
@RunWith(RobolectricTestRunner.class)
public class CarServiceOrderDetailActivityTest {

    private ServerStandIn server;
    private int listReloads;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("carorder").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"code\":0,\"status\":5,\"statusDesc\":\"已取消\","
                + "\"agentId\":1,\"serviceId\":7,\"carType\":\"舒适型\",\"flightNo\":\"CA1234\","
                + "\"flightDate\":\"2026-12-20\"}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
        server.stop();
    }

    @Subscribe
    public void onEvent(CommonEvents.RefreshListEvent event) {
        listReloads++;
    }

    @Test
    public void showsThePolledOrderAndAsksForReloadsAfterAChange() throws Exception {
        EventBus.getDefault().postSticky(new CommonEvents.OrderStateEvent(1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarServiceOrderDetailActivity.class)
                .putExtra("Parameter", "{\"agentId\":1,\"orderId\":\"O1\"}");
        CarServiceOrderDetailActivity activity =
                Robolectric.buildActivity(CarServiceOrderDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && !"订单取消".equals(activity.tvStatus.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("订单取消", activity.tvStatus.getText().toString());
        assertEquals("接机 - 舒适型", activity.tvContent.getText().toString());
        assertEquals("CA1234  2026-12-20", activity.tvFlightInfo.getText().toString());

        activity.findViewById(R.id.titlebar_iv_return).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, listReloads);
    }
}

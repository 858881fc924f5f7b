package com.norsabex.android.msky.app.module.carservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;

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
 * Car orders, opened from "my orders" (MyOrderActivity): the server's orders (1090014) go to the
 * in-progress group or the history group by status; an order opens the order detail with its ids.
 */
@RunWith(RobolectricTestRunner.class)
public class CarOrderMineListActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("carorders").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"orderList\":["
                + "{\"orderId\":\"C1\",\"agentId\":3,\"status\":2},"
                + "{\"orderId\":\"C2\",\"agentId\":3,\"status\":9},"
                + "{\"orderId\":\"C3\",\"agentId\":4,\"status\":5}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void ordersAreGroupedAndOpenTheirDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarOrderMineListActivity.class);
        CarOrderMineListActivity activity = Robolectric.buildActivity(CarOrderMineListActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.orderListResponse.getCarOrderListInfo() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, activity.groupedOrders.get(0).size());
        assertEquals(2, activity.groupedOrders.get(1).size());

        new OrderListChildClickListener(activity).onChildClick(activity.listView, null, 1, 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(UmeClass.CAR_ORDER_DETAIL, detail.getComponent().getClassName());
        CarServiceParam param = (CarServiceParam) detail.getSerializableExtra("CarServiceParam");
        assertEquals("C3", param.getOrderId());
        assertEquals(4, param.getAgentId());
    }
}

package com.norsabex.android.msky.app.module.boarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.braranor.android.lib.common.app.AppSession;
import com.chad.library.adapter.base.BaseQuickAdapter;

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
 * Seat orders, opened from "my orders" (MyOrderActivity): lists the server's orders (1140006); an
 * order opens its detail with its "orderId"; no orders shows the empty tips.
 */
@RunWith(RobolectricTestRunner.class)
public class OptimizationSeatOrderListActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("optlist").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private OptimizationSeatOrderListActivity open(String answer) throws Exception {
        Files.write(new File(data, "query.json").toPath(), answer.getBytes("UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OptimizationSeatOrderListActivity.class);
        return Robolectric.buildActivity(OptimizationSeatOrderListActivity.class, intent).setup().get();
    }

    private static void settle(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void anOrderOpensItsDetail() throws Exception {
        final OptimizationSeatOrderListActivity activity = open("{\"errCode\":0,\"orderList\":["
                + "{\"orderId\":\"OS1\",\"flightNo\":\"MU1\"},{\"orderId\":\"OS2\",\"flightNo\":\"MU2\"}]}");
        final BaseQuickAdapter adapter = (BaseQuickAdapter) activity.recyclerView.getAdapter();
        settle(() -> !adapter.getData().isEmpty());
        assertEquals(2, adapter.getData().size());

        new OrderListRecyclerListener(activity).onSimpleItemClick(adapter, null, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OptimizationSeatOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("OS2", detail.getExtras().getString("orderId"));
    }

    @Test
    public void noOrdersShowTheTips() throws Exception {
        final OptimizationSeatOrderListActivity activity = open("{\"errCode\":0,\"orderList\":[]}");
        settle(() -> activity.tvNullTips.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.tvNullTips.getVisibility());
    }
}

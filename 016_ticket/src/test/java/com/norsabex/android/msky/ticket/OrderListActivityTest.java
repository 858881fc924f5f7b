package com.norsabex.android.msky.ticket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.ticket.data.TicketSearchState;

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
 * The airline pages' order list (second version), opened from an airline's home with frompage 1:
 * it lists that airline's change and refund orders (1020003), and a row's change button opens
 * the order's change page in the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TicketTestStart.init();
        File data = Files.createTempDirectory("airlineorders").toFile();
        Files.write(new File(data, "1020003.json").toPath(), ("{\"activityinfoList\":[{\"orderId\":\"T7\","
                + "\"flightNo\":\"MU5101\",\"airlineName\":\"东航\",\"orderStatus\":\"已出票\",\"isChange\":true,"
                + "\"changeUrl\":\"http://127.0.0.1:18080/change/T7\",\"deptAirportName\":\"虹桥\","
                + "\"destAirportName\":\"首都\",\"deptTerminal\":\"T2\",\"destTerminal\":\"T3\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsTheAirlinesOrdersAndOpensTheChangePage() throws Exception {
        TicketSearchState.getInstance().setCurrentPid("MU");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class);
        intent.putExtra("frompage", 1);
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.order_recycle_view);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, list.getAdapter().getItemCount());

        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.order_change).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(UmeClass.WEB_VIEW, opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/change/T7", opened.getStringExtra("url"));
    }
}

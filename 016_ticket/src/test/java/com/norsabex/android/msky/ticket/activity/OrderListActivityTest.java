package com.norsabex.android.msky.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.TicketTestStart;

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

/** The ticket order list (UmeClass.TICKET_ORDER_LIST): it lists the server's ticket orders (1202003). */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TicketTestStart.init();
        File data = Files.createTempDirectory("ticketorders").toFile();
        Files.write(new File(data, "1202003.json").toPath(), ("{\"activityinfoList\":[{\"orderId\":\"T1\","
                + "\"flightNo\":\"MU5101\",\"airlineName\":\"东航\",\"orderTime\":\"2026-12-01\",\"orderStatus\":\"已出票\","
                + "\"statusColor\":\"#FF333333\",\"price\":\"880\",\"deptAirportName\":\"虹桥\",\"destAirportName\":\"首都\","
                + "\"deptTerminal\":\"T2\",\"destTerminal\":\"T3\",\"deptTime\":\"07:00\",\"destTime\":\"09:15\"}]}")
                .getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsTheServersTicketOrders() throws Exception {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.TICKET_ORDER_LIST);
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
        View row = list.getChildAt(0);
        assertEquals("东航 MU5101", ((TextView) row.findViewById(R.id.order_flight_arline)).getText().toString());
        assertEquals("¥880", ((TextView) row.findViewById(R.id.order_price)).getText().toString());
    }
}

package com.norsabex.android.msky.ticket.popupwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.TicketTestStart;
import com.norsabex.android.msky.ticket.activity.TicketResultListActivity;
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
 * The "more" filter of the international ticket results (TicketResultListActivity's bottom
 * filter, entry 4, after the search 1211002): it offers the five orders, and the one tapped
 * becomes the search's order and closes the popup.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreFilterPopupWindowTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TicketTestStart.init();
        TicketSearchState.getInstance().setRoundTrip(false);
        TicketSearchState.getInstance().setDeptCode("PEK");
        TicketSearchState.getInstance().setDestCode("NRT");
        TicketSearchState.getInstance().setOneWayDeptDate("2026-12-20");
        File data = Files.createTempDirectory("tickets-more").toFile();
        Files.write(new File(data, "1211002.json").toPath(), ("{\"civil\":false,\"outPutCabin\":\"Y\","
                + "\"searchTicketMap\":{\"Y\":{\"multFlightTicketInfoNewList\":[{\"price\":\"2100\",\"deptTime\":\"09:00\","
                + "\"destTime\":\"13:30\",\"flightDate\":\"2026-12-20\",\"deptCode\":\"PEK\",\"destCode\":\"NRT\","
                + "\"flightMixInfoList\":[\"CA925\"],\"flightTicketInfoList\":[{\"flightNo\":\"CA925\",\"flightCompany\":\"国航\","
                + "\"deptCode\":\"PEK\",\"destCode\":\"NRT\",\"planeType\":\"773\",\"planeTypeDesc\":\"波音777\"}]}]}},"
                + "\"ticketScreen\":{}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void theTappedOrderBecomesTheSearchOrder() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketResultListActivity.class)
                .putExtra("deptName", "北京")
                .putExtra("destName", "东京");
        TicketResultListActivity activity = Robolectric.buildActivity(TicketResultListActivity.class, intent).setup().get();
        View bottom = activity.findViewById(R.id.ll_bottom_filter);
        for (int i = 0; i < 200 && bottom.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        RecyclerView filters = activity.findViewById(R.id.rv_bottom_filter);
        assertEquals(4, filters.getAdapter().getItemCount());

        row(filters, 3).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        MoreFilterPopupWindow more = (MoreFilterPopupWindow) activity.getSupportFragmentManager().findFragmentByTag("more");
        RecyclerView orders = more.getView().findViewById(R.id.rv_bottom_more);
        assertEquals(5, orders.getAdapter().getItemCount());
        row(orders, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("起飞 早到晚", TicketSearchState.getInstance().getFilterMap().get("more_filter"));
        assertFalse(more.isAdded());
    }
}

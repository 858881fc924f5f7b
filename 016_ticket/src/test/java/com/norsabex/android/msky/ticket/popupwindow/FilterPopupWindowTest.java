package com.norsabex.android.msky.ticket.popupwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.TicketTestStart;
import com.norsabex.android.msky.ticket.activity.TicketResultListActivity;
import com.norsabex.android.msky.ticket.data.TicketSearchState;
import com.norsabex.android.msky.ticket.entity.MultFlightTicketInfoNew;

import java.io.File;
import java.lang.reflect.Field;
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
 * The filter of the ticket results (TicketResultListActivity's bottom filter, entry 0, after the
 * search 1211002): it offers the server's filter categories ("ticketScreen") with their choices
 * under its 重置 and 确定;
 * confirming a chosen airline closes it and leaves that airline's flights in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterPopupWindowTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void start() throws Exception {
        TicketTestStart.init();
        Field instance = TicketSearchState.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        TicketSearchState.getInstance().setRoundTrip(false);
        TicketSearchState.getInstance().setDeptCode("PEK");
        TicketSearchState.getInstance().setDestCode("NRT");
        TicketSearchState.getInstance().setOneWayDeptDate("2026-12-20");
        data = Files.createTempDirectory("tickets-filter").toFile();
        Files.write(new File(data, "1211002.json").toPath(), ("{\"civil\":false,\"outPutCabin\":\"Y\","
                + "\"searchTicketMap\":{\"Y\":{\"multFlightTicketInfoNewList\":[{\"price\":\"2100\",\"deptTime\":\"09:00\","
                + "\"destTime\":\"13:30\",\"flightDate\":\"2026-12-20\",\"deptCode\":\"PEK\",\"destCode\":\"NRT\","
                + "\"flightMixInfoList\":[\"CA925\"],\"flightTicketInfoList\":[{\"flightNo\":\"CA925\",\"flightCompany\":\"国航\","
                + "\"deptCode\":\"PEK\",\"destCode\":\"NRT\",\"planeType\":\"773\",\"planeTypeDesc\":\"波音777\"}],"
                + "\"flightCompany\":[\"国航\"]},{\"price\":\"1900\",\"flightMixInfoList\":[\"MU523\"],"
                + "\"flightTicketInfoList\":[{\"flightNo\":\"MU523\"}],\"flightCompany\":[\"东航\"]}]}},"
                + "\"ticketScreen\":{\"航空公司\":{\"type\":\"1\",\"typeList\":[\"国航\",\"东航\"]}}}").getBytes("UTF-8"));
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
    public void confirmingAChosenAirlineListsOnlyItsFlights() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketResultListActivity.class)
                .putExtra("deptName", "北京")
                .putExtra("destName", "东京");
        TicketResultListActivity activity = Robolectric.buildActivity(TicketResultListActivity.class, intent).setup().get();
        FilterPopupWindow filter = openFilter(activity);
        assertEquals(1, ((RecyclerView) filter.getView().findViewById(R.id.rv_category)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) filter.getView().findViewById(R.id.rv_filter)).getAdapter().getItemCount());

        assertEquals("重置", ((TextView) filter.getView().findViewById(R.id.tv_reset)).getText().toString());
        row((RecyclerView) filter.getView().findViewById(R.id.rv_filter), 1).performClick();
        TextView confirm = (TextView) filter.getView().findViewById(R.id.tv_confirm);
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(filter.isAdded());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_ticket_list);
        waitForCount(list, 1);
        assertEquals(1, list.getAdapter().getItemCount());
        MultFlightTicketInfoNew shown = (MultFlightTicketInfoNew) ((BaseQuickAdapter) list.getAdapter()).getItem(0);
        assertEquals("MU523", shown.getFlightMixInfoList().get(0));
    }

    private static FilterPopupWindow openFilter(TicketResultListActivity activity) throws Exception {
        View bottom = activity.findViewById(R.id.ll_bottom_filter);
        for (int i = 0; i < 200 && bottom.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        row((RecyclerView) activity.findViewById(R.id.rv_bottom_filter), 0).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        return (FilterPopupWindow) activity.getSupportFragmentManager().findFragmentByTag("filter");
    }

    private static void waitForCount(RecyclerView list, int count) throws Exception {
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void resetAfterAnAirlineBringsBackAllFlightsOfTheCabin() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketResultListActivity.class)
                .putExtra("deptName", "北京")
                .putExtra("destName", "东京");
        TicketResultListActivity activity = Robolectric.buildActivity(TicketResultListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_ticket_list);
        FilterPopupWindow filter = openFilter(activity);
        row((RecyclerView) filter.getView().findViewById(R.id.rv_filter), 1).performClick();
        filter.getView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitForCount(list, 1);
        assertEquals(1, list.getAdapter().getItemCount());

        filter = openFilter(activity);
        filter.getView().findViewById(R.id.tv_reset).performClick();
        filter.getView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitForCount(list, 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void resetWithoutCategoriesClearsTheTickedRow() throws Exception {
        Files.write(new File(data, "1211002.json").toPath(), ("{\"civil\":false,\"outPutCabin\":\"Y\","
                + "\"searchTicketMap\":{\"Y\":{\"multFlightTicketInfoNewList\":[{\"price\":\"2100\","
                + "\"flightMixInfoList\":[\"CA925\"],\"flightTicketInfoList\":[{\"flightNo\":\"CA925\"}],"
                + "\"flightCompany\":[\"国航\"]}]}},\"leftScreen\":\"仅看直飞\",\"ticketScreen\":{}}").getBytes("UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketResultListActivity.class)
                .putExtra("deptName", "北京")
                .putExtra("destName", "东京");
        TicketResultListActivity activity = Robolectric.buildActivity(TicketResultListActivity.class, intent).setup().get();
        FilterPopupWindow filter = openFilter(activity);
        CheckBox direct = (CheckBox) filter.getView().findViewById(R.id.cb_left);
        filter.getView().findViewById(R.id.ll_left).performClick();
        assertTrue(direct.isChecked());

        filter.getView().findViewById(R.id.tv_reset).performClick();
        assertFalse(direct.isChecked());
        assertTrue(filter.isAdded());
    }

    @Test
    public void aPlaneTypeKeepsItsFlightsAndDropsOnesWithoutAType() throws Exception {
        Files.write(new File(data, "1211002.json").toPath(), ("{\"civil\":false,\"outPutCabin\":\"Y\","
                + "\"searchTicketMap\":{\"Y\":{\"multFlightTicketInfoNewList\":[{\"price\":\"2100\","
                + "\"flightMixInfoList\":[\"CA925\"],\"flightTicketInfoList\":[{\"flightNo\":\"CA925\"}],"
                + "\"flightCompany\":[\"国航\"],\"planeType\":[\"773\"]},{\"price\":\"1900\",\"flightMixInfoList\":[\"MU523\"],"
                + "\"flightTicketInfoList\":[{\"flightNo\":\"MU523\"}],\"flightCompany\":[\"东航\"]}]}},"
                + "\"ticketScreen\":{\"机型\":{\"type\":\"4\",\"typeList\":[\"773\"]}}}").getBytes("UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketResultListActivity.class)
                .putExtra("deptName", "北京")
                .putExtra("destName", "东京");
        TicketResultListActivity activity = Robolectric.buildActivity(TicketResultListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_ticket_list);
        FilterPopupWindow filter = openFilter(activity);
        row((RecyclerView) filter.getView().findViewById(R.id.rv_filter), 0).performClick();
        filter.getView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitForCount(list, 1);

        assertEquals(1, list.getAdapter().getItemCount());
        MultFlightTicketInfoNew shown = (MultFlightTicketInfoNew) ((BaseQuickAdapter) list.getAdapter()).getItem(0);
        assertEquals("CA925", shown.getFlightMixInfoList().get(0));
    }
}

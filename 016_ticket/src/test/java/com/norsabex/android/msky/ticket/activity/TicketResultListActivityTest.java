package com.norsabex.android.msky.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.TicketTestStart;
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
 * The ticket search results, opened by the booking screen for a one-way search (city names in the
 * intent, codes and date in the search state): it searches (1211002) and lists the flights of the
 * cabin the server names, a tap opening the price detail; when the server has no tickets for the
 * route it shows the no-ticket page with the server's title instead of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketResultListActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void start() throws Exception {
        TicketTestStart.init();
        Field instance = TicketSearchState.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        TicketSearchState.getInstance().setRoundTrip(false);
        TicketSearchState.getInstance().setDeptCode("SHA");
        TicketSearchState.getInstance().setDestCode("PEK");
        TicketSearchState.getInstance().setOneWayDeptDate("2026-12-20");
        data = Files.createTempDirectory("tickets").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    private TicketResultListActivity open(String answer) throws Exception {
        Files.write(new File(data, "1211002.json").toPath(), answer.getBytes("UTF-8"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketResultListActivity.class)
                .putExtra("deptName", "上海")
                .putExtra("destName", "北京");
        TicketResultListActivity activity = Robolectric.buildActivity(TicketResultListActivity.class, intent).setup().get();
        View list = activity.findViewById(R.id.ll_ticket_list);
        View noData = activity.findViewById(R.id.ll_ticket_no_data);
        for (int i = 0; i < 200 && list.getVisibility() != View.VISIBLE && noData.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listsTheServersFlightsAndATapOpensThePriceDetail() throws Exception {
        TicketResultListActivity activity = open("{\"civil\":true,\"outPutCabin\":\"Y\",\"tip\":\"含税总价\","
                + "\"searchTicketMap\":{\"Y\":{\"multFlightTicketInfoNewList\":["
                + "{\"price\":\"880\",\"flightMixInfoList\":[\"MU5101\"],\"flightTicketInfoList\":[{\"flightNo\":\"MU5101\"}]},"
                + "{\"price\":\"960\",\"flightMixInfoList\":[\"CA1858\"],\"flightTicketInfoList\":[{\"flightNo\":\"CA1858\"}]}]},"
                + "\"C\":{\"multFlightTicketInfoNewList\":[{\"price\":\"3200\"}]}}}");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_ticket_list).getVisibility());
        assertEquals("含税总价", ((TextView) activity.findViewById(R.id.tv_total_notice)).getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_ticket_list);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        View row = list.getChildAt(1);
        assertEquals("960", ((TextView) row.findViewById(R.id.tv_item_price)).getText().toString());

        row.performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketPriceDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("CA1858", TicketSearchState.getInstance().getDepartureFlight()
                .getFlightTicketInfoList().get(0).getFlightNo());
    }

    @Test
    public void aRouteWithoutTicketsShowsTheNoTicketPage() throws Exception {
        TicketResultListActivity activity = open("{\"ticketErrorTitle\":\"该航线暂无机票\"}");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_ticket_no_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_ticket_list).getVisibility());
        assertEquals("该航线暂无机票", ((TextView) activity.findViewById(R.id.tv_no_data)).getText().toString());
    }

    @Test
    public void aTaxIncludedFareShowsTheChildTotalPrice() throws Exception {
        TicketResultListActivity activity = open("{\"civil\":true,\"outPutCabin\":\"Y\","
                + "\"searchTicketMap\":{\"Y\":{\"multFlightTicketInfoNewList\":["
                + "{\"includeTax\":\"含税价\",\"priceCurrencyDesc\":\"¥\",\"totalPrice\":\"1010\",\"childPrice\":\"440\","
                + "\"childTotalPrice\":\"490\",\"flightMixInfoList\":[],\"flightTicketInfoList\":[{\"flightNo\":\"MU5101\"}]}]}}}");

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_ticket_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        View row = list.getChildAt(0);
        assertEquals("1010", ((TextView) row.findViewById(R.id.tv_item_price)).getText().toString());
        assertEquals("儿童票：¥490", ((TextView) row.findViewById(R.id.tv_item_tax_price)).getText().toString());
    }

    @Test
    public void thePriceButtonTurnsTheListToDearestFirst() throws Exception {
        TicketResultListActivity activity = open("{\"civil\":true,\"outPutCabin\":\"Y\","
                + "\"searchTicketMap\":{\"Y\":{\"multFlightTicketInfoNewList\":["
                + "{\"price\":\"880\",\"totalPrice\":\"880\",\"flightMixInfoList\":[\"MU5101\"],\"flightTicketInfoList\":[{\"flightNo\":\"MU5101\"}]},"
                + "{\"price\":\"960\",\"totalPrice\":\"960\",\"flightMixInfoList\":[\"CA1858\"],\"flightTicketInfoList\":[{\"flightNo\":\"CA1858\"}]}]}},"
                + "\"ticketScreen\":{\"航空公司\":{\"type\":\"1\",\"typeList\":[\"国航\",\"东航\"]}}}");
        View bottom = activity.findViewById(R.id.ll_bottom_filter);
        for (int i = 0; i < 200 && bottom.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        RecyclerView bar = (RecyclerView) activity.findViewById(R.id.rv_bottom_filter);
        bar.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 480, 100);
        assertEquals("从低到高", ((TextView) bar.getChildAt(2).findViewById(R.id.tv_filter_item)).getText().toString());
        bar.getChildAt(2).performClick();

        BaseQuickAdapter list = (BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.rv_ticket_list)).getAdapter();
        for (int i = 0; i < 200 && !"960".equals(((MultFlightTicketInfoNew) list.getItem(0)).getPrice()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("CA1858", ((MultFlightTicketInfoNew) list.getItem(0)).getFlightMixInfoList().get(0));
    }
}

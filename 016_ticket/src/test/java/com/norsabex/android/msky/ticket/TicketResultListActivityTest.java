package com.norsabex.android.msky.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.ticket.data.TicketSearchParams;
import com.norsabex.android.msky.ticket.util.CalendarUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * The flight result list (second version), as the search form opens it for a round trip: it
 * searches the route (1211002) and lists the departures priced with the lowest return; choosing
 * one lists the returns priced with it, and choosing a return opens the sale platforms' prices.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketResultListActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TicketTestStart.init();
        Field instance = TicketSearchParams.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, 10);
        String dept = CalendarUtils.formatDate(cal.getTime());
        cal.add(Calendar.DAY_OF_MONTH, 3);
        TicketSearchParams params = TicketSearchParams.getInstance();
        params.setDeptCode("SHA");
        params.setDestCode("BJS");
        params.setRoundTrip(true);
        params.setDepartDate(dept);
        params.setReturnDate(CalendarUtils.formatDate(cal.getTime()));
        File data = Files.createTempDirectory("ticketsearch").toFile();
        Files.write(new File(data, "1211002.json").toPath(), ("{\"tip\":\"往返总价\",\"lowestReturnPrice\":\"500\","
                + "\"departureFlightTicketInfo\":[{\"flightNo\":\"MU5101\",\"price\":\"800\"},{\"flightNo\":\"CA1858\",\"price\":\"900\"}],"
                + "\"returnFlightTicketInfo\":[{\"flightNo\":\"MU5102\",\"price\":\"600\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    private TicketResultListActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketResultListActivity.class)
                .putExtra("deptName", "上海").putExtra("destName", "北京");
        TicketResultListActivity activity = Robolectric.buildActivity(TicketResultListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_ticket_list);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    private static View row(TicketResultListActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_ticket_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(position);
    }

    private static String price(View row) {
        return ((TextView) row.findViewById(R.id.tv_item_price)).getText().toString();
    }

    @Test
    public void choosingADepartureListsTheReturnsAndAReturnOpensThePrices() throws Exception {
        TicketResultListActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_ticket_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("往返总价", ((TextView) activity.findViewById(R.id.tv_total_notice)).getText().toString());
        assertEquals("1300起", price(row(activity, 0)));

        row(activity, 0).performClick();

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1400", price(row(activity, 0)));
        assertEquals("返程", ((TextView) activity.findViewById(R.id.tv_departure)).getText().toString());
        assertEquals("北京", ((TextView) activity.findViewById(R.id.tv_dept)).getText().toString());

        row(activity, 0).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketPriceDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("MU5101", TicketSearchParams.getInstance().getDepartureTicket().getFlightNo());
        assertEquals("MU5102", TicketSearchParams.getInstance().getReturnTicket().getFlightNo());
    }

    @Test
    public void backOnTheReturnsGoesBackToTheDeparturesAndBackAgainDropsTheChoice() throws Exception {
        TicketResultListActivity activity = open();
        row(activity, 1).performClick();
        assertEquals("CA1858", TicketSearchParams.getInstance().getDepartureTicket().getFlightNo());

        activity.findViewById(R.id.fl_back).performClick();

        assertFalse(activity.isFinishing());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_ticket_list)).getAdapter().getItemCount());
        assertEquals("1400起", price(row(activity, 1)));

        activity.findViewById(R.id.fl_back).performClick();

        assertTrue(activity.isFinishing());
        assertNull(TicketSearchParams.getInstance().getDepartureTicket());
    }

    @Test
    public void aOneWaySearchListsItsDepartures() throws Exception {
        TicketSearchParams params = TicketSearchParams.getInstance();
        params.setRoundTrip(false);
        params.setSingleDate(params.getDepartDate());
        params.setDepartDate(null);

        TicketResultListActivity activity = open();

        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_ticket_list)).getAdapter().getItemCount());
    }

    @Test
    public void aDepartureDayAfterTheReturnMovesTheReturnTwoDaysAfterIt() throws Exception {
        TicketResultListActivity activity = open();
        RecyclerView days = (RecyclerView) activity.findViewById(R.id.rv_top_calendar);
        days.scrollToPosition(20);
        days.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 480, 100);

        days.findViewHolderForAdapterPosition(20).itemView.findViewById(R.id.rl_top_item).performClick();

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 20);
        assertEquals(CalendarUtils.formatDate(day.getTime()), TicketSearchParams.getInstance().getDepartDate());
        day.add(Calendar.DAY_OF_MONTH, 2);
        assertEquals(CalendarUtils.formatDate(day.getTime()), TicketSearchParams.getInstance().getReturnDate());
    }
}

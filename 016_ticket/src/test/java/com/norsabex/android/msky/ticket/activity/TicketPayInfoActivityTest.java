package com.norsabex.android.msky.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.entity.PassengerInfo;

import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.TicketTestStart;
import com.norsabex.android.msky.ticket.data.TicketSearchState;
import com.norsabex.android.msky.ticket.entity.MultFlightTicketInfoNew;
import com.norsabex.android.msky.ticket.entity.OrderNeedBean;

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

import server.standin.ServerStandIn;

/**
 * The order form, as the price detail page opens it once the ticket check passes: it loads the
 * pay-info setup (1202006) and shows the reimbursement note, the passenger picker and the clause,
 * and its 明细 link opens the price detail over a cover that closes it;
 * reached through the price page (1211004, check 1211008), it titles the chosen route and prices
 * the passenger added at the offer booked there.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketPayInfoActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void start() throws Exception {
        TicketTestStart.init();
        Field instance = TicketSearchState.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        TicketSearchState.getInstance().setOrderNeed(new OrderNeedBean());
        data = Files.createTempDirectory("payinfo").toFile();
        Files.write(new File(data, "1202006.json").toPath(), ("{\"errCode\":0,"
                + "\"reimburseAndBuyTicketTitle\":\"报销凭证\",\"reimburseAndBuyTicketDesc\":\"行程单随票寄出\","
                + "\"agreement\":{\"textBlocks\":[{\"text\":\"我已阅读\"},{\"text\":\"购票须知\",\"color\":\"FF6600\"}]},"
                + "\"airlineServicePhoneList\":[\"95530\"]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheServersPayInfoSetup() throws Exception {
        TicketPayInfoActivity activity = Robolectric.buildActivity(TicketPayInfoActivity.class).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.tv_certificate_title);
        for (int i = 0; i < 200 && !"报销凭证".contentEquals(title.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("报销凭证", title.getText().toString());
        assertEquals("行程单随票寄出",
                ((TextView) activity.findViewById(R.id.tv_certificate_desc)).getText().toString());
        assertEquals("我已阅读购票须知", ((TextView) activity.findViewById(R.id.tv_clause)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_choose_passenger_no_history).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_customer_service).getVisibility());

        View detail = activity.findViewById(R.id.pop_price_detail);
        View cover = activity.findViewById(R.id.view_cover);
        assertEquals(View.GONE, detail.getVisibility());
        activity.findViewById(R.id.ll_price_detail).performClick();
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertEquals(View.VISIBLE, cover.getVisibility());
        cover.performClick();
        assertEquals(View.GONE, detail.getVisibility());
        assertEquals(View.GONE, cover.getVisibility());
    }

    @Test
    public void pricesThePassengerAddedAtTheOfferBookedOnThePricePage() throws Exception {
        MultFlightTicketInfoNew flight = new MultFlightTicketInfoNew();
        flight.setDeptCityName("上海");
        flight.setDestCityName("北京");
        TicketSearchState.getInstance().setDepartureFlight(flight);
        Files.write(new File(data, "1211004.json").toPath(), ("{\"errCode\":0,\"platformName\":\"官网\","
                + "\"salablePriceDetailList\":[{\"price\":\"1280\",\"departureTicketPriceDetailList\":"
                + "[{\"fuelTax\":\"50\",\"airportTax\":\"50\"}]}]}").getBytes("UTF-8"));
        Files.write(new File(data, "1211008.json").toPath(), "{\"status\":0}".getBytes("UTF-8"));
        TicketPriceDetailActivity prices = Robolectric.buildActivity(TicketPriceDetailActivity.class).setup().get();
        RecyclerView list = (RecyclerView) prices.findViewById(R.id.rv_ticket);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_book) != null) {
                list.getChildAt(i).findViewById(R.id.tv_book).performClick();
            }
        }
        Intent opened = null;
        for (int i = 0; i < 200 && (opened = shadowOf(prices).getNextStartedActivity()) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        TicketPayInfoActivity activity = Robolectric.buildActivity(TicketPayInfoActivity.class, opened).setup().get();
        View addPassenger = activity.findViewById(R.id.iv_add_passenger_no_his);
        // until the order form's answer is shown (the add button of a user without history is set then)
        for (int i = 0; i < 200 && !addPassenger.hasOnClickListeners(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View title = activity.findViewById(R.id.title_bar);
        assertEquals("上海", ((TextView) title.findViewById(R.id.tv_dept)).getText().toString());
        addPassenger.performClick();
        PassengerInfo adult = new PassengerInfo();
        adult.setType("A");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("passengerInfo", adult));

        assertEquals("¥1280", ((TextView) activity.findViewById(R.id.tv_adult_total_price)).getText().toString());
        assertEquals("1380", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
    }
}

package com.norsabex.android.msky.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.TicketTestStart;
import com.norsabex.android.msky.ticket.data.TicketSearchState;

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
 * The price detail page, as the result list opens it: it asks the server (1211004) for the prices
 * of the chosen flights and lists the salable offers, then the remaining tickets.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketPriceDetailActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void start() throws Exception {
        TicketTestStart.init();
        Field instance = TicketSearchState.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        data = Files.createTempDirectory("pricedetail").toFile();
        Files.write(new File(data, "1211004.json").toPath(), ("{\"errCode\":0,\"platformName\":\"官网\","
                + "\"salablePriceDetailList\":[{\"price\":\"1280\"}],"
                + "\"unsalablePriceDetailList\":[{\"price\":\"990\"},{\"price\":\"1100\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    private TicketPriceDetailActivity openWithPrices() throws Exception {
        TicketPriceDetailActivity activity =
                Robolectric.buildActivity(TicketPriceDetailActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_ticket);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listsTheSalableOffersAndRemainingTicketsFromTheServer() throws Exception {
        RecyclerView list = (RecyclerView) openWithPrices().findViewById(R.id.rv_ticket);

        // salable: blank, header, blank, offer, blank; remaining: blank, header, blank, 2 x (ticket, blank)
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void eachLegsRefundRowOfAOneWayOfferOpensThatLegsRules() throws Exception {
        Files.write(new File(data, "1211004.json").toPath(), ("{\"errCode\":0,\"platformName\":\"官网\","
                + "\"salablePriceDetailList\":[{\"price\":\"1280\",\"departureTicketPriceDetailList\":["
                + "{\"cabinDisDesc\":\"经济舱\",\"refundUrl\":\"rules/leg1\"},"
                + "{\"cabinDisDesc\":\"公务舱\",\"refundUrl\":\"rules/leg2\"}]}]}").getBytes("UTF-8"));
        TicketPriceDetailActivity activity = openWithPrices();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_ticket);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);

        ViewGroup legs = (ViewGroup) list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ll_detail);
        View secondLeg = legs.getChildAt(1);
        secondLeg.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        secondLeg.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("rules/leg2", opened.getStringExtra("url"));
    }
}

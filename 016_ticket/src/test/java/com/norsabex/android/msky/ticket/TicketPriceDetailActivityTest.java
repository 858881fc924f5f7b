package com.norsabex.android.msky.ticket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.ticket.data.TicketSearchParams;
import com.norsabex.android.msky.ticket.entity.FlightTicketInfo;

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
 * The sale platforms' price page (second version), as the result list opens it once a flight is
 * chosen: it asks for the platforms' prices (1211004), lists them, and booking an offer opens the
 * pay page, after a price check (1211008) when the offer asks for one.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketPriceDetailActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void start() throws Exception {
        TicketTestStart.init();
        Field instance = TicketSearchParams.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        FlightTicketInfo chosen = new FlightTicketInfo();
        chosen.setDeptCityName("上海");
        chosen.setDestCityName("北京");
        TicketSearchParams.getInstance().setDepartureTicket(chosen);
        data = Files.createTempDirectory("platformprices").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    private RecyclerView openWithOffer(boolean needCheck) throws Exception {
        Files.write(new File(data, "1211004.json").toPath(), ("{\"platformName\":\"官网\",\"priceDetailList\":[{"
                + "\"price\":\"1280\",\"buyTicket\":true,\"isNeedCheckTicket\":" + needCheck + ","
                + "\"departureFlightTicket\":{\"cabin\":\"Y\",\"cabinDesc\":\"经济舱\"}}]}").getBytes("UTF-8"));
        TicketPriceDetailActivity activity = Robolectric.buildActivity(TicketPriceDetailActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_ticket);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("官网", ((TextView) activity.findViewById(R.id.tv_airline_title)).getText().toString());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void listsThePlatformsOfferAndBookingOpensThePayPage() throws Exception {
        RecyclerView list = openWithOffer(false);
        View row = list.getChildAt(0);
        assertEquals("¥1280", ((TextView) row.findViewById(R.id.tv_price_adult)).getText().toString());
        assertEquals("经济舱Y", ((TextView) row.findViewById(R.id.tv_go_cabin)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.ll_back).getVisibility());

        row.findViewById(R.id.tv_book).performClick();

        Intent opened = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        assertEquals(com.norsabex.android.msky.ticket.activity.TicketPayInfoActivity.class.getName(),
                opened.getComponent().getClassName());
        assertEquals("Y", TicketSearchParams.getInstance().getDepartureTicket().getCabin());
    }

    @Test
    public void anOfferThatNeedsACheckTakesTheCheckedSegmentsBeforePaying() throws Exception {
        Files.write(new File(data, "1211008.json").toPath(), ("{\"errCode\":0,\"dialogMsg\":\"票价已更新\",\"price\":\"1300\","
                + "\"departureTicketList\":[{}]}").getBytes("UTF-8"));
        RecyclerView list = openWithOffer(true);
        android.app.Activity activity = (android.app.Activity) list.getContext();

        list.getChildAt(0).findViewById(R.id.tv_book).performClick();
        Intent opened = null;
        for (int i = 0; i < 200 && opened == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            opened = shadowOf(activity).getNextStartedActivity();
        }

        assertEquals("票价已更新", opened.getStringExtra("dialogMsg"));
        assertEquals(1, TicketSearchParams.getInstance().getDepartureTicket().getFlightTicketInfoList().size());
    }
}

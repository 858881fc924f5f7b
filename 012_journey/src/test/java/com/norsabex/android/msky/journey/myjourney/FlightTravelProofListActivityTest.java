package com.norsabex.android.msky.journey.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braranor.android.lib.common.event.TravelProofEvent;
import com.braranor.android.lib.common.s2c.S2cTravelProofType;
import com.norsabex.android.msky.journey.JourneyTestStart;
import com.norsabex.android.msky.journey.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.standin.ServerStandIn;

/**
 * The ticket list behind a travel proof, opened from the proof kinds page with the tickets already
 * chosen: the server's tickets (1011054) are listed with the chosen one pre-marked, a month filter
 * narrows the list, and Next posts only the marked tickets back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightTravelProofListActivityTest {

    private ServerStandIn server;
    private File data;
    private final List<TravelProofEvent.TravelProofItemtTicketEdit> handed = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        JourneyTestStart.init();
        data = Files.createTempDirectory("proof-list").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onHanded(TravelProofEvent.TravelProofItemtTicketEdit event) {
        handed.add(event);
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void marksTheChosenTicketFiltersByMonthAndHandsTheMarkedOnesBack() throws Exception {
        JourneyTestStart.answer(data, "1011054", "{\"errorCode\":0,\"monthList\":[\"最近半年\",\"2026-11\",\"2026-12\"],"
                + "\"ticketMap\":{"
                + "\"2026-11\":{\"ticketList\":[{\"flightNo\":\"MU5101\",\"ticket\":\"7812345678901\",\"coupon\":\"1\"}]},"
                + "\"2026-12\":{\"ticketList\":[{\"flightNo\":\"MU5102\",\"ticket\":\"7812345678902\",\"coupon\":\"1\"},"
                + "{\"flightNo\":\"MU5103\",\"ticket\":\"7812345678903\",\"coupon\":\"2\"}]}}}");
        ArrayList<S2cTravelProofType.TicketListBean> chosen = new ArrayList<>();
        S2cTravelProofType.TicketListBean before = new S2cTravelProofType.TicketListBean();
        before.setTktNo("7812345678902");
        before.setCoupon("1");
        chosen.add(before);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightTravelProofListActivity.class);
        intent.putExtra("proofType", 0);
        intent.putExtra("selectTicketList", (Serializable) chosen);
        FlightTravelProofListActivity activity =
                Robolectric.buildActivity(FlightTravelProofListActivity.class, intent).setup().get();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_travel_list);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            idle(1);
        }
        idle(1);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("1", ((TextView) activity.findViewById(R.id.journey_nums)).getText().toString());
        assertTrue(activity.findViewById(R.id.invoice_by_journey_next).isEnabled());

        EventBus.getDefault().post(new TravelProofEvent.TravelProofFilterEvent("2026-11"));
        assertEquals(1, list.getAdapter().getItemCount());
        EventBus.getDefault().post(new TravelProofEvent.TravelProofFilterEvent("最近半年"));
        assertEquals(3, list.getAdapter().getItemCount());

        activity.findViewById(R.id.invoice_by_journey_next).performClick();
        assertEquals(1, handed.size());
        assertEquals(1, handed.get(0).getDisplayProofTicketList().size());
        assertEquals("MU5102", handed.get(0).getDisplayProofTicketList().get(0).getFlightNo());
        assertTrue(activity.isFinishing());
    }
}

package com.norsabex.android.msky.ticket.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.event.TicketClearStackEvent;
import com.norsabex.android.msky.ticket.TicketTestStart;
import com.norsabex.android.msky.ticket.data.TicketSearchParams;
import com.norsabex.android.msky.ticket.data.TicketSearchState;
import com.norsabex.android.msky.ticket.entity.FlightTicketInfo;
import com.norsabex.android.msky.ticket.entity.OrderNeedBean;

import java.io.File;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * Once an order is made or paid (OrderPresenterImpl, CommonPayActivity) the program posts a
 * TicketClearStackEvent: the search pages of both versions that led there (result list, price
 * detail, order form) close.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketClearStackTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TicketTestStart.init();
        TicketSearchState.getInstance().setRoundTrip(false);
        TicketSearchState.getInstance().setOneWayDeptDate("2026-12-20");
        TicketSearchState.getInstance().setOrderNeed(new OrderNeedBean());
        TicketSearchParams.getInstance().setDepartureTicket(new FlightTicketInfo());
        File data = Files.createTempDirectory("clearstack").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    private static Activity open(Class<? extends Activity> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @Test
    public void theClearEventClosesTheSearchPagesOfBothVersions() throws Exception {
        Activity[] pages = {open(TicketResultListActivity.class), open(TicketPriceDetailActivity.class),
                open(TicketPayInfoActivity.class), open(com.norsabex.android.msky.ticket.TicketResultListActivity.class),
                open(com.norsabex.android.msky.ticket.TicketPriceDetailActivity.class)};
        shadowOf(Looper.getMainLooper()).idle();

        EventBus.getDefault().post(new TicketClearStackEvent());

        for (Activity page : pages) {
            assertTrue(page.getClass().getName(), page.isFinishing());
        }
    }
}

package com.norsabex.android.msky.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.TicketTestStart;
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
 * The ticket search results, opened by the booking screen for a one-way search (city names in the
 * intent, codes and date in the search state): it searches (1211004) and, when the server has no
 * tickets for the route, shows the no-ticket page instead of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketResultListActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TicketTestStart.init();
        TicketSearchState.getInstance().setRoundTrip(false);
        TicketSearchState.getInstance().setDeptCode("SHA");
        TicketSearchState.getInstance().setDestCode("PEK");
        TicketSearchState.getInstance().setOneWayDeptDate("2026-12-20");
        File data = Files.createTempDirectory("tickets").toFile();
        Files.write(new File(data, "1211004.envelope.json").toPath(),
                "{\"pret\":0,\"perror\":{\"pcode\":1,\"pmessage\":\"该航线暂无机票\"}}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aRouteWithoutTicketsShowsTheNoTicketPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketResultListActivity.class)
                .putExtra("deptName", "上海")
                .putExtra("destName", "北京");
        TicketResultListActivity activity = Robolectric.buildActivity(TicketResultListActivity.class, intent).setup().get();
        View noData = activity.findViewById(R.id.ll_ticket_no_data);
        for (int i = 0; i < 200 && noData.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_ticket_list).getVisibility());
    }
}

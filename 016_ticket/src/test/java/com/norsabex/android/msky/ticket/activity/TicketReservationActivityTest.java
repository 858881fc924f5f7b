package com.norsabex.android.msky.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.UmeClass;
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
 * The ticket booking form (page 120000): a signed-in user gets the server's default route
 * (1211001) filled in, with the trip kinds, the swap mark and the search button showing; without a
 * login the login screen opens instead.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketReservationActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TicketTestStart.init();
        File data = Files.createTempDirectory("homesearch").toFile();
        Files.write(new File(data, "1211001.json").toPath(), ("{\"errCode\":0,\"supportChild\":true,\"supportInfant\":true,"
                + "\"defaultDeptName\":\"上海\",\"defaultDeptCode\":\"SHA\",\"defaultDestName\":\"北京\","
                + "\"defaultDestCode\":\"BJS\"}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void fillsInTheServersDefaultRouteForASignedInUser() throws Exception {
        UmeSystem.setSid("session-1");
        TicketReservationActivity activity = Robolectric.buildActivity(TicketReservationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TicketReservationActivity.class)).setup().get();
        TextView departure = (TextView) activity.findViewById(R.id.flight_dynamics_leave);
        for (int i = 0; i < 200 && !"上海".contentEquals(departure.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("上海", departure.getText().toString());
        assertEquals("北京", ((TextView) activity.findViewById(R.id.flight_dynamics_arrival)).getText().toString());
        assertEquals("SHA", TicketSearchState.getInstance().getDeptCode());
        assertEquals("BJS", TicketSearchState.getInstance().getDestCode());
        shadowOf(Looper.getMainLooper()).idle();
        TextView search = (TextView) activity.findViewById(R.id.tv_search_ticket);
        assertEquals("搜索机票", search.getText().toString());
        assertTrue(search.getHeight() > 0 && activity.findViewById(R.id.exchange).getHeight() > 0);
        assertEquals("往返", ((TextView) activity.findViewById(R.id.tv_return)).getText().toString());
    }

    @Test
    public void opensTheLoginScreenWithoutALogin() {
        UmeSystem.setSid("");
        TicketReservationActivity activity = Robolectric.buildActivity(TicketReservationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TicketReservationActivity.class)).setup().get();

        assertEquals(UmeClass.LOGIN, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

package com.norsabex.android.msky.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.entity.SearchAirlineItem;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.TicketTestStart;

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
 * An airline's home page (UmeClass.TICKET_AIRLINE_HOME_PAGE), as the airline search opens it with the
 * airline as "citybean": it shows the server's bulletin and services for that airline (1020002) above its
 * comment section's title; the bulletin's close mark hides it; with no special services their block is hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class AirlinesHomePageActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TicketTestStart.init();
        File data = Files.createTempDirectory("airlinehome").toFile();
        Files.write(new File(data, "1020002.json").toPath(), ("{\"errCode\":0,\"airlineBulletin\":\"春运期间请提前值机\","
                + "\"allServiceList\":[{\"title\":\"航班动态\",\"desc\":\"实时查询\",\"jumpPageId\":\"107001\"},"
                + "{\"title\":\"值机选座\",\"desc\":\"在线值机\",\"jumpPageId\":\"180000\"}],"
                + "\"specialServiceList\":[]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheAirlinesBulletinAndServices() throws Exception {
        SearchAirlineItem airline = new SearchAirlineItem();
        airline.setAirlineCode("MU");
        airline.setAirlineName("东航");
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.TICKET_AIRLINE_HOME_PAGE);
        intent.putExtra("citybean", airline);
        AirlinesHomePageActivity activity = Robolectric.buildActivity(AirlinesHomePageActivity.class, intent).setup().get();
        RecyclerView services = (RecyclerView) activity.findViewById(R.id.base_service_rv);
        for (int i = 0; i < 200 && services.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(2, services.getAdapter().getItemCount());
        assertEquals("春运期间请提前值机", ((TextView) activity.findViewById(R.id.airline_bulletin)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.special_services_title).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.text_comment).getHeight() > 0);
        View close = activity.findViewById(R.id.airline_close);
        assertTrue(close.getHeight() > 0);
        close.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.airline_bulletin).getVisibility());
    }
}

package com.norsabex.android.msky.journey.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norsabex.android.msky.journey.JourneyTestStart;
import com.norsabex.android.msky.journey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.standin.ServerStandIn;

/**
 * A ticket's status history, opened from the ticket monitor's "details" button with the ticket's
 * extras: one row per status the server (1011017) lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TicketStatusActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        JourneyTestStart.init();
        data = Files.createTempDirectory("tkt-status").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheStatusesTheServerGives() throws Exception {
        JourneyTestStart.answer(data, "1011017", "{\"tktStatusList\":["
                + "{\"tktStatusDesc\":\"已使用\",\"optTime\":\"2026-12-01 10:20\",\"note\":\"登机\"},"
                + "{\"tktStatusDesc\":\"已值机\",\"optTime\":\"2026-12-01 08:00\",\"note\":\"值机\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketStatusActivity.class);
        intent.putExtra("coupon", "1");
        intent.putExtra("tktNo", "7812345678901");
        intent.putExtra("flightNo", "MU5101");
        intent.putExtra("opFlightNo", "MU5101");
        intent.putExtra("deptFlightDate", "2026-12-01");
        TicketStatusActivity activity =
                Robolectric.buildActivity(TicketStatusActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_ticket_type);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        ListAdapter adapter = list.getAdapter();
        assertNotNull(adapter);
        assertEquals(2, adapter.getCount());
        View first = adapter.getView(0, null, list);
        assertEquals("2026-12-01 10:20", ((TextView) first.findViewById(R.id.time)).getText().toString());
        assertEquals("登机", ((TextView) first.findViewById(R.id.note)).getText().toString());
    }
}

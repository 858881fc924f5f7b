package com.norsabex.android.msky.journey.myjourney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
 * The ticket monitor's record page, opened from the monitor's history button: one row per record
 * the server (1011019) gives, labelled by the record's kind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TicketMonitorHistoryActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        JourneyTestStart.init();
        data = Files.createTempDirectory("tkt-monitor").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheMonitorRecords() throws Exception {
        JourneyTestStart.answer(data, "1011019", "{\"tktMonItems\":["
                + "{\"itemType\":2,\"optTime\":\"2026-11-30 09:00\",\"itemStatus\":\"异常\",\"note\":\"共享航班\"},"
                + "{\"itemType\":1,\"optTime\":\"2026-11-29 18:00\",\"itemStatus\":\"正常\",\"note\":\"未使用\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketMonitorHistoryActivity.class);
        intent.putExtra("activityid", 88L);
        intent.putExtra("flightNo", "MU5101");
        intent.putExtra("opFlightNo", "MU5101");
        intent.putExtra("deptFlightDate", "2026-12-01");
        intent.putExtra("coupon", "1");
        intent.putExtra("tktNo", "7812345678901");
        TicketMonitorHistoryActivity activity =
                Robolectric.buildActivity(TicketMonitorHistoryActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_ticket_type);
        for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("客票种类 提示 ", ((TextView) first.findViewById(R.id.type)).getText().toString());
        assertEquals("异常", ((TextView) first.findViewById(R.id.status)).getText().toString());
        assertEquals("共享航班", ((TextView) first.findViewById(R.id.note)).getText().toString());
    }
}

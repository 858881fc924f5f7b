package com.norsabex.android.msky.app.module.myjourney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.app.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/** A monitored ticket's history (1011019): the server's monitoring items are listed. */
@RunWith(RobolectricTestRunner.class)
public class TicketMonitorHistoryActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theMonitoringItemsAreListed() throws Exception {
        File data = Files.createTempDirectory("monitor-history").toFile();
        // OkHttpWrapper posts every request to <base>query.
        Files.write(new File(data, "query.json").toPath(), ("{\"tktMonItems\":[{\"itemType\":1,\"optTime\":\"2026-12-01 10:00\","
                + "\"normal\":\"正常\",\"itemStatus\":\"OPEN FOR USE\"},{\"itemType\":2,\"optTime\":\"2026-12-02 10:00\",\"normal\":\"正常\"}]}")
                .getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        ImageLoaderUtil.initImageLoader(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketMonitorHistoryActivity.class)
                .putExtra("activityid", 7L).putExtra("flightNo", "MU5101").putExtra("coupon", "1")
                .putExtra("tktNo", "7812345678901").putExtra("deptFlightDate", "2026-12-01");
        TicketMonitorHistoryActivity activity = Robolectric.buildActivity(TicketMonitorHistoryActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.lv_ticket_type);
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, list.getAdapter().getCount());
    }
}

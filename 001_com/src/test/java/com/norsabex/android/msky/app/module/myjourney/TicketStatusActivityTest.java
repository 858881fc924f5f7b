package com.norsabex.android.msky.app.module.myjourney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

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

/** A ticket's status history (1011017): the server's statuses are listed, newest first. */
@RunWith(RobolectricTestRunner.class)
public class TicketStatusActivityTest {

    private ServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theTicketsStatusesAreListed() throws Exception {
        File data = Files.createTempDirectory("tkt-status").toFile();
        // OkHttpWrapper posts every request to <base>query.
        Files.write(new File(data, "query.json").toPath(), ("{\"tktStatusList\":[{\"tktStatusDesc\":\"已使用\",\"optTime\":\"2026-12-01 10:00\"},"
                + "{\"tktStatusDesc\":\"出票\",\"optTime\":\"2026-11-20 09:00\",\"note\":\"电子客票\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        ImageLoaderUtil.initImageLoader(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketStatusActivity.class)
                .putExtra("flightNo", "MU5101").putExtra("coupon", "1").putExtra("tktNo", "7812345678901")
                .putExtra("deptFlightDate", "2026-12-01");
        TicketStatusActivity activity = Robolectric.buildActivity(TicketStatusActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.lv_ticket_type);
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, list.getAdapter().getCount());
        android.view.View first = list.getAdapter().getView(0, null, list);
        assertEquals("已使用", ((TextView) first.findViewById(R.id.title)).getText().toString());
    }
}

package com.norsabex.android.msky.activity.myjourney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The added-trip records (1011006): each row shows its ticket number, or its flight and date when
 * the ticket is "--", and the words for its status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddTravelRecordListActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        File data = Files.createTempDirectory("addrecords").toFile();
        Files.write(new File(data, "1011006.json").toPath(), ("{\"list\":["
                + "{\"id\":1,\"status\":2,\"tktnum\":\"--\",\"flightno\":\"CA1234\",\"flightdate\":\"2026-12-20\",\"createtime\":\"12-14 10:00\"},"
                + "{\"id\":2,\"status\":4,\"tktnum\":\"9991234567890\",\"createtime\":\"12-13 09:00\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void listsTheRecordsWithTheirStatus() throws Exception {
        AddTravelRecordListActivity activity = Robolectric.buildActivity(AddTravelRecordListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.addRecordListView);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(2, list.getAdapter().getCount());
        View trip = list.getAdapter().getView(0, null, list);
        assertEquals("行程", text(trip, R.id.tv_addrecord_type));
        assertEquals("CA1234 2026-12-20", text(trip, R.id.tv_content));
        assertEquals("需补充行程信息", text(trip, R.id.tv_status));
        View ticket = list.getAdapter().getView(1, null, list);
        assertEquals("9991234567890", text(ticket, R.id.tv_content));
        assertEquals("审核失败", text(ticket, R.id.tv_status));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

package com.norsabex.android.msky.activity.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.TravelTestStart;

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
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The seat-selection records, opened from the check-in instructions' "选座记录": it lists the
 * server's records (300601), latest flight first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckinRecordActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        // A started program (the older screens close themselves before the start has run).
        UserSession.initialized = true;
        File data = Files.createTempDirectory("ckirecord").toFile();
        TravelTestStart.answer(data, "300601", "{\"records\":["
                + "{\"passengerName\":\"张三\",\"flightNo\":\"CA1501\",\"flightDate\":\"2026-11-02\",\"seatNo\":\"31A\"},"
                + "{\"passengerName\":\"张三\",\"flightNo\":\"MU5101\",\"flightDate\":\"2026-12-20\",\"seatNo\":\"12C\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void listsTheRecordsLatestFlightFirst() throws Exception {
        CheckinRecordActivity activity = Robolectric.buildActivity(CheckinRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckinRecordActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.checkin_record_listview);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        ListAdapter records = list.getAdapter();
        assertEquals(2, records.getCount());
        View first = records.getView(0, null, list);
        assertEquals("MU5101", ((TextView) first.findViewById(R.id.checkin_record_flight)).getText().toString());
        assertEquals("2026-12-20", ((TextView) first.findViewById(R.id.checkin_record_date)).getText().toString());
        assertEquals("座位 12C", ((TextView) first.findViewById(R.id.checkin_record_seat)).getText().toString());
        View second = records.getView(1, null, list);
        assertEquals("CA1501", ((TextView) second.findViewById(R.id.checkin_record_flight)).getText().toString());
        assertEquals("张三", ((TextView) second.findViewById(R.id.checkin_record_name)).getText().toString());
    }
}

package com.norsabex.android.msky.journey.myjourney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
 * The trip-adding records, opened from the ticket-number page's "添加记录": the server's records
 * (1011006, filed under "query") show as ticket or flight rows with their state; a flight record that needs more
 * information opens the flight-number page filled with its flight.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddTravelRecordListActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        JourneyTestStart.init();
        File data = Files.createTempDirectory("records").toFile();
        JourneyTestStart.answer(data, "query", "{\"list\":["
                + "{\"id\":1,\"status\":1,\"tktnum\":\"7812345678901\",\"createtime\":\"2026-12-01\"},"
                + "{\"id\":2,\"status\":2,\"tktnum\":\"--\",\"flightno\":\"MU5101\",\"flightdate\":\"2026-12-10\",\"createtime\":\"2026-12-02\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheRecordsAndOpensAFlightRecordToComplete() throws Exception {
        AddTravelRecordListActivity activity = Robolectric.buildActivity(AddTravelRecordListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddTravelRecordListActivity.class)).setup().get();
        ListView list = shownRecords(activity);
        assertEquals(2, list.getAdapter().getCount());

        View ticket = list.getAdapter().getView(0, null, list);
        assertEquals("票号", ((TextView) ticket.findViewById(R.id.tv_addrecord_type)).getText().toString());
        assertEquals("7812345678901", ((TextView) ticket.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("已补录", ((TextView) ticket.findViewById(R.id.tv_status)).getText().toString());

        View flight = list.getAdapter().getView(1, null, list);
        assertEquals("行程", ((TextView) flight.findViewById(R.id.tv_addrecord_type)).getText().toString());
        assertEquals("MU5101 2026-12-10", ((TextView) flight.findViewById(R.id.tv_content)).getText().toString());
        flight.findViewById(R.id.rl_status).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(AddTravelByFlightnumActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("autoInput", false));
        assertEquals("MU5101", started.getStringExtra("flightnum"));
    }

    @Test
    public void aReusedRowOfARecordThatNeedsNothingOpensNothing() throws Exception {
        AddTravelRecordListActivity activity = Robolectric.buildActivity(AddTravelRecordListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddTravelRecordListActivity.class)).setup().get();
        ListView list = shownRecords(activity);
        shadowOf(activity).clearNextStartedActivities();

        View row = list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list);
        row.findViewById(R.id.rl_status).performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Waits until the list shows the two records of the stand-in's answer. */
    private static ListView shownRecords(AddTravelRecordListActivity activity) throws InterruptedException {
        ListView list = (ListView) activity.findViewById(R.id.list_add_travel_list);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return list;
    }
}

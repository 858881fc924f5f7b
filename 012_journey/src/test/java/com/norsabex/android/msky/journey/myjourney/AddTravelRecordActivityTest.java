package com.norsabex.android.msky.journey.myjourney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.journey.JourneyTestStart;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.model.NamedCountHolder;

import org.greenrobot.eventbus.EventBus;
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
 * The add-trip records, opened from the add-trip page's "添加记录": the failed tab lists the
 * server's records (1011105), a currency picked for a row shows in it, and the other tab asks again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddTravelRecordActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        JourneyTestStart.init();
        data = Files.createTempDirectory("trip-records").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitForCount(RecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static View bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheRecordsAndTakesTheChosenCurrency() throws Exception {
        JourneyTestStart.answer(data, "1011105", "{\"makeUpList\":["
                + "{\"makeUpId\":\"m1\",\"flightNo\":\"MU5101\",\"deptName\":\"上海\",\"destName\":\"北京\",\"status\":\"1\",\"switchFlag\":1},"
                + "{\"makeUpId\":\"m2\",\"flightNo\":\"CA1502\",\"deptName\":\"北京\",\"destName\":\"广州\",\"status\":\"0\",\"switchFlag\":1}]}");
        AddTravelRecordActivity activity = Robolectric.buildActivity(AddTravelRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddTravelRecordActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_record_list);
        waitForCount(list, 2);

        assertEquals(2, list.getAdapter().getItemCount());
        View first = bind(list, 0);
        assertEquals("MU5101", text(first, R.id.tv_flight_no));
        assertEquals("审核中", text(first, R.id.tv_card_status));
        assertEquals("币种", text(first, R.id.tv_currency));

        EventBus.getDefault().post(new NamedCountHolder.NamedCount("USD", 0));
        assertEquals("USD", text(bind(list, 0), R.id.tv_currency));

        JourneyTestStart.answer(data, "1011105", "{\"makeUpList\":["
                + "{\"makeUpId\":\"m3\",\"flightNo\":\"CZ3101\",\"deptName\":\"广州\",\"destName\":\"北京\",\"status\":\"2\",\"switchFlag\":1}]}");
        activity.findViewById(R.id.tv_success).performClick();
        waitForCount(list, 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("CZ3101", text(bind(list, 0), R.id.tv_flight_no));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_success_switch).getVisibility());
    }
}

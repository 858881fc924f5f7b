package com.norsabex.android.msky.activity.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
 * The older frequent-flyer card list, opened without "type" to manage the cards: it lists the
 * server's cards (1101061) with holder, number and the state of the mileage query.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FFCCardListActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        File data = Files.createTempDirectory("ffclist").toFile();
        TravelTestStart.answer(data, "1101061", "{\"list\":[{\"ffpId\":7,\"ffpNo\":\"CA1234567\","
                + "\"ffpAirlineCode\":\"CA\",\"ffpAirlineName\":\"国航\",\"ffpUserName\":\"ZHANG/SAN\",\"status\":1,"
                + "\"upDate\":\"2026-12-01\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsTheServersCards() throws Exception {
        FFCCardListActivity activity = Robolectric.buildActivity(FFCCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FFCCardListActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.ffp_list);
        for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("国航", ((TextView) row.findViewById(R.id.tv_airline_name)).getText().toString());
        assertEquals("ZHANG/SAN", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("CA1234567", ((TextView) row.findViewById(R.id.tv_cardnum)).getText().toString());
        assertEquals("最后更新时间:2026-12-01", ((TextView) row.findViewById(R.id.tv_uptime)).getText().toString());
        assertEquals("点击查看里程", ((TextView) row.findViewById(R.id.tv_searchmileage)).getText().toString());
        // The card's row takes its place on the screen (a bare View below the list took the room before).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, list.getChildCount());
        assertTrue(list.getChildAt(0).getHeight() > 0);
    }
}

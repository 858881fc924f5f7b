package com.norsabex.android.msky.activity.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
 * A card's mileage record, opened from the card's page with "airlinecode" and "ffpno": the server's
 * flights (1101074) are listed with their count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FFCMileageListActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        // Started as the program starts (the older screens close before that).
        UserSession.initialized = true;
        File data = Files.createTempDirectory("mileage").toFile();
        TravelTestStart.answer(data, "1101074", "{\"list\":["
                + "{\"flightDate\":\"2026-11-02\",\"flightNo\":\"CA1501\",\"classType\":\"Y\",\"mileage\":\"1100\","
                + "\"deptName\":\"北京\",\"destName\":\"上海\"},"
                + "{\"flightDate\":\"2026-11-05\",\"flightNo\":\"CA1502\",\"classType\":\"Y\",\"mileage\":\"1100\","
                + "\"deptName\":\"上海\",\"destName\":\"北京\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void listsTheCardsFlights() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FFCMileageListActivity.class);
        intent.putExtra("airlinecode", "CA");
        intent.putExtra("ffpno", "CA1234567");
        FFCMileageListActivity activity = Robolectric.buildActivity(FFCMileageListActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.flightlist);
        for (int i = 0; i < 200 && list.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("里程记录", ((TextView) activity.findViewById(R.id.titlename)).getText().toString());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("总航段数：2", ((TextView) activity.findViewById(R.id.summary)).getText().toString());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("CA1502", ((TextView) row.findViewById(R.id.flight_no)).getText().toString());
        assertEquals("上海", ((TextView) row.findViewById(R.id.src)).getText().toString());
        assertEquals("北京", ((TextView) row.findViewById(R.id.des)).getText().toString());
        assertEquals("1100", ((TextView) row.findViewById(R.id.flight_miles)).getText().toString());
    }
}

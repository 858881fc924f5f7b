package com.norsabex.android.msky.activity.airport;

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
 * The airport notices, opened from the airport home with "AirportCode": the server's notices for
 * that airport (1150001) are listed with time, title and text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirPortNoticeTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        // Started as the program starts (the older screens close before that).
        UserSession.initialized = true;
        File data = Files.createTempDirectory("notice").toFile();
        TravelTestStart.answer(data, "1150001", "{\"weatherInfo\":["
                + "{\"time\":\"12-15 08:00\",\"title\":\"大雾\",\"content\":\"航班可能延误\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void listsTheAirportsNotices() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirPortNotice.class);
        intent.putExtra("AirportCode", "PEK");
        AirPortNotice activity = Robolectric.buildActivity(AirPortNotice.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("12-15 08:00", ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("大雾", ((TextView) row.findViewById(R.id.tv_flightnum)).getText().toString());
        assertEquals("航班可能延误", ((TextView) row.findViewById(R.id.tv_flighttxt)).getText().toString());
    }
}

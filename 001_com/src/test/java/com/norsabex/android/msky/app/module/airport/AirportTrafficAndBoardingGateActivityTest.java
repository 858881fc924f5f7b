package com.norsabex.android.msky.app.module.airport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.app.R;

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
 * The airport's traffic list, opened as the basic-information list opens it (type 0): the stored
 * airport's lines (100046, at the server's "query") are listed; a tapped line opens its detail with the airport and line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirportTrafficAndBoardingGateActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        File data = Files.createTempDirectory("airporttraffic").toFile();
        TravelTestStart.answer(data, "query", "{\"parray\":[{\"plinename\":\"机场巴士1线\",\"pbeg1\":\"T3\",\"pend1\":\"西单\"},"
                + "{\"plinename\":\"机场巴士2线\",\"pbeg1\":\"T2\",\"pend1\":\"公主坟\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsTheAirportsLinesAndOpensOne() throws Exception {
        PreferenceUtils.putString("AirPortHomeCityCode", "PEK");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirportTrafficAndBoardingGateActivity.class);
        intent.putExtra("type", 0);
        AirportTrafficAndBoardingGateActivity activity =
                Robolectric.buildActivity(AirportTrafficAndBoardingGateActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(((TextView) activity.findViewById(R.id.tv_showMsg)).getText().toString().endsWith("机场交通"));

        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AirportTraficDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("PEK", detail.getStringExtra("cityCode"));
        assertEquals("机场巴士2线", detail.getStringExtra("lineName"));
    }
}

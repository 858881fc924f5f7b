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
import com.norsabex.android.msky.data.PreferenceData;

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
 * The airport telephones (a tab of the airport screen): the chosen airport's numbers (100044) are
 * listed by name and number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirportDetailActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        // Started as the program starts (the older screens close before that).
        UserSession.initialized = true;
        PreferenceData.putMQCString("AirPortHomeCityCode", "SHA");
        File data = Files.createTempDirectory("airporttel").toFile();
        TravelTestStart.answer(data, "100044", "{\"parray\":["
                + "{\"ptelname\":\"问询处\",\"ptel\":\"021-96990\",\"pcode\":\"SHA\"},"
                + "{\"ptelname\":\"失物招领\",\"ptel\":\"021-22345678\",\"pcode\":\"SHA\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void listsTheAirportsTelephones() throws Exception {
        AirportDetailActivity activity = Robolectric.buildActivity(AirportDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AirportDetailActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_airport_traffic_and_gate);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("SHA", activity.getCityCode());
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("失物招领", ((TextView) row.findViewById(R.id.airport_tel_name)).getText().toString());
        assertEquals("021-22345678", ((TextView) row.findViewById(R.id.airport_tel_number)).getText().toString());
    }
}

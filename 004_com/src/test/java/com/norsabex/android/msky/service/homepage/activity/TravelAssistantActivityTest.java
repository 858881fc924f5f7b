package com.norsabex.android.msky.service.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.c2s.C2sGetActivityChain;
import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.service.R;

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
 * The travel assistant (opened from a trip's detail with the trip as "data"): it asks the server
 * for the trip's time line (1011028) and lists its points under the flight; a survey footer is
 * added when the server asks for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TravelAssistantActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        File data = Files.createTempDirectory("assistant").toFile();
        // OkHttpWrapper posts to <base>query, so the stand-in answers it under "query".
        Files.write(new File(data, "query.json").toPath(), ("{\"flightStatusTitle\":\"计划\",\"investigatedStatus\":1,"
                + "\"activityInfo\":{\"flightNo\":\"CA1234\",\"coupon\":\"1\",\"tktNo\":\"999\"},"
                + "\"pointBeanList\":[{\"title\":\"值机\",\"time\":\"08:00\",\"date\":\"12-20\"},"
                + "{\"title\":\"登机\",\"time\":\"09:30\",\"date\":\"12-20\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.tertiaryBaseUrl = app.getString(com.braranor.android.lib.common.R.string.base_url_high_cost);
        AppSession.baseUrl3 = AppSession.tertiaryBaseUrl;
        AppSession.initToken = "init-token";
        // An installed device (requests of a device without its cUUID wait for the install first).
        MMKVWrapper.getMultiInstance().putString("cUUID", "device-1");
        AppSession.initStatus = 1;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheTripsTimeLine() throws Exception {
        C2sGetActivityChain trip = new C2sGetActivityChain();
        trip.setFlightNo("CA1234");
        trip.setTktNo("999");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelAssistantActivity.class);
        intent.putExtra("data", trip);
        TravelAssistantActivity activity =
                Robolectric.buildActivity(TravelAssistantActivity.class, intent).setup().get();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandablelist);
        for (int i = 0; i < 200 && list.getExpandableListAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertNotNull(adapter);
        assertEquals(1, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals(1, list.getFooterViewsCount());
    }
}

package com.norsabex.android.msky.app.flight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.c2s.C2sLineUpFlight;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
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
 * The punctuality screen posts its C2sLineUpFlight (sticky) and opens the line-up: the screen loads
 * 1060039 and shows the departure queue, the flight at queueRank in the pinned group row and every
 * queued flight as a child row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightLineUpActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("lineup").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void showsTheQueueWithTheCurrentFlight() throws Exception {
        Files.write(new File(data, "1060039.json").toPath(), ("{\"queueRank\":\"1\",\"airportQueue\":["
                + "{\"flightNo\":\"CA1501\",\"rank\":\"1\",\"destAirportName\":\"Hongqiao\",\"relativeTime\":\"5min\"},"
                + "{\"flightNo\":\"MU5101\",\"rank\":\"2\",\"destAirportName\":\"Hongqiao\",\"relativeTime\":\"12min\"}]}")
                .getBytes("UTF-8"));
        C2sLineUpFlight request = new C2sLineUpFlight();
        request.setFlightNo("MU5101");
        request.setDeptAirportCode("PEK");
        request.setDestAirportCode("SHA");
        EventBus.getDefault().postSticky(request);
        FlightLineUpActivity activity = Robolectric.buildActivity(FlightLineUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlightLineUpActivity.class)).setup().get();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandable_listview);
        for (int i = 0; i < 200 && list.getExpandableListAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));
        View group = adapter.getGroupView(0, true, null, list);
        assertEquals("MU5101", ((TextView) group.findViewById(R.id.flight_no_tv)).getText().toString());
        View child = adapter.getChildView(0, 0, false, null, list);
        assertEquals("CA1501", ((TextView) child.findViewById(R.id.flight_no_tv)).getText().toString());
        assertEquals("5min", ((TextView) child.findViewById(R.id.flight_time)).getText().toString());
    }
}

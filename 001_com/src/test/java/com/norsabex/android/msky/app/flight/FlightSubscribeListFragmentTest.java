package com.norsabex.android.msky.app.flight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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
 * The subscribed-flight page in its host, UmeClass.FLIGHT_SUBLIST (whose reload its pull-to-refresh
 * calls): it starts on its own empty page (the attention page's empty view hidden, no list), and a
 * pull reloads the host's followed flights (1060033).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightSubscribeListFragmentTest {

    private static final String FLIGHT = "{\"subId\":%d,\"flightNo\":\"MU510%d\",\"deptFlightDate\":\"2026-12-20\","
            + "\"deptAirportCode\":\"PEK\",\"destAirportCode\":\"SHA\",\"flightStatusDesc\":\"计划\"}";

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UmeSystem.setSid("100$token");
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("subscribe").toFile();
        answer("[" + String.format(FLIGHT, 1, 1) + "]");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
        UmeSystem.setSid("");
    }

    private void answer(String flights) throws Exception {
        Files.write(new File(data, "1060033.json").toPath(),
                ("{\"result\":1,\"subForSelfList\":[" + flights + "]}").getBytes("UTF-8"));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void showsItsEmptyPageAndAPullReloadsTheHost() throws Exception {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.FLIGHT_SUBLIST);
        final FlightSubListActivity activity = Robolectric.buildActivity(FlightSubListActivity.class, intent).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.fragment_view_pager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(1, activity.getAttentionFlights().size());

        FlightSubscribeListFragment fragment = new FlightSubscribeListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View page = fragment.getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_subscribe_empty).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_attention_empty).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.recycler_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_msg_bottom).getVisibility());

        answer("[" + String.format(FLIGHT, 1, 1) + "," + String.format(FLIGHT, 2, 2) + "]");
        fragment.onRefresh();
        waitFor(() -> activity.getAttentionFlights().size() == 2);
        assertEquals(2, activity.getAttentionFlights().size());
        assertEquals("MU5102", activity.getAttentionFlights().get(1).getFlightNo());
    }
}

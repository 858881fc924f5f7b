package com.norsabex.android.msky.app.module.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.module.flightsubscribe.FlightSubListActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.standin.ServerStandIn;

/**
 * The module's subscribed-flight page in its host, the module FlightSubListActivity (whose reload its
 * pull-to-refresh calls): it starts on its own empty page (the attention page's empty view hidden,
 * no list), and a pull reloads the host's flights (1060033).
 */
@RunWith(RobolectricTestRunner.class)
public class FlightSubscribeListFragmentTest {

    private static final String FLIGHT = "{\"subId\":%d,\"flightNo\":\"MU510%d\",\"deptFlightDate\":\"2026-12-20\","
            + "\"deptAirportCode\":\"PEK\",\"destAirportCode\":\"SHA\"}";

    private ServerStandIn server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("module-subscribe").toFile();
        answer("[" + String.format(FLIGHT, 1, 1) + "]");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        AppSession.sessionId = "session-1";
    }

    @After
    public void stopServer() {
        server.stop();
        AppSession.sessionId = null;
    }

    private void answer(String flights) throws Exception {
        Files.write(new File(data, "query.json").toPath(),
                ("{\"result\":1,\"subForSelfList\":[" + flights + "]}").getBytes("UTF-8"));
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void showsItsEmptyPageAndAPullReloadsTheHost() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightSubListActivity.class);
        final FlightSubListActivity activity = Robolectric.buildActivity(FlightSubListActivity.class, intent).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.fragment_view_pager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(1, activity.getAttentionList().size());

        FlightSubscribeListFragment fragment = new FlightSubscribeListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View page = fragment.getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_subscribe_empty).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_attention_empty).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.recycler_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_msg_bottom).getVisibility());

        answer("[" + String.format(FLIGHT, 1, 1) + "," + String.format(FLIGHT, 2, 2) + "]");
        fragment.onRefresh();
        waitFor(() -> activity.getAttentionList().size() == 2);
        assertEquals(2, activity.getAttentionList().size());
        assertEquals("MU5102", activity.getAttentionList().get(1).getFlightNo());
    }
}

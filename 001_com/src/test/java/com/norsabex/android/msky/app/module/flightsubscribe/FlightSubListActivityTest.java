package com.norsabex.android.msky.app.module.flightsubscribe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.R;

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
 * The module's followed-flight list, opened by a signed-in user (as the quick search result's "done"
 * does): the followed flights (1060033) of all groups are listed on its list page, the title's edit
 * icon shows, and in edit mode "select all" enables delete.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightSubListActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("module-sublist").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"result\":1,\"subForSelfList\":[["
                + "{\"subId\":1,\"flightNo\":\"MU5101\",\"deptFlightDate\":\"2026-12-20\",\"deptAirportCode\":\"PEK\",\"destAirportCode\":\"SHA\"},"
                + "{\"subId\":2,\"flightNo\":\"CA1502\",\"deptFlightDate\":\"2026-12-21\",\"deptAirportCode\":\"SHA\",\"destAirportCode\":\"PEK\"}],"
                + "[{\"subId\":3,\"flightNo\":\"CZ3101\",\"deptFlightDate\":\"2026-12-22\",\"deptAirportCode\":\"CAN\",\"destAirportCode\":\"PEK\"}]]}")
                .getBytes("UTF-8"));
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

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void listsTheFollowedFlightsAndSelectAllEnablesDelete() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightSubListActivity.class);
        final FlightSubListActivity activity = Robolectric.buildActivity(FlightSubListActivity.class, intent).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.fragment_view_pager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, activity.getAttentionList().size());
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("CZ3101", ((TextView) list.getChildAt(2).findViewById(R.id.tv_flight_info)).getText().toString());

        View edit = activity.findViewById(R.id.titlebar_iv2);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        View bottom = activity.findViewById(R.id.rl_msg_bottom);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        TextView delete = (TextView) activity.findViewById(R.id.tv_delete);
        assertEquals(activity.getResources().getColor(R.color.gray), delete.getCurrentTextColor());
        activity.findViewById(R.id.ll_msg_choose).performClick();
        assertEquals(activity.getResources().getColor(R.color.bloodred), delete.getCurrentTextColor());
    }
}

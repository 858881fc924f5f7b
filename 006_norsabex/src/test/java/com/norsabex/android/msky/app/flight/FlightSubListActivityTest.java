package com.norsabex.android.msky.app.flight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * UmeClass.FLIGHT_SUBLIST for a logged-in user loads the followed flights (1060033) and lists all of
 * their groups' flights in one page; "+" opens the quick flight search. A refused list (result not
 * 1) is told in a toast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightSubListActivityTest {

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
        data = Files.createTempDirectory("sublist").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
        UmeSystem.setSid("");
    }

    private FlightSubListActivity open(String json) throws Exception {
        Files.write(new File(data, "1060033.json").toPath(), json.getBytes("UTF-8"));
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.FLIGHT_SUBLIST);
        return Robolectric.buildActivity(FlightSubListActivity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void listsTheFollowedFlightsOfAllGroupsAndOpensTheSearch() throws Exception {
        final FlightSubListActivity activity = open("{\"result\":1,\"subForSelfList\":["
                + "[{\"subId\":1,\"flightNo\":\"MU5101\",\"deptFlightDate\":\"2026-12-20\",\"deptAirportCode\":\"PEK\",\"destAirportCode\":\"SHA\",\"flightStatusDesc\":\"计划\"},"
                + "{\"subId\":2,\"flightNo\":\"CA1502\",\"deptFlightDate\":\"2026-12-21\",\"deptAirportCode\":\"SHA\",\"destAirportCode\":\"PEK\",\"flightStatusDesc\":\"计划\"}],"
                + "[{\"subId\":3,\"flightNo\":\"CZ3101\",\"deptFlightDate\":\"2026-12-22\",\"deptAirportCode\":\"CAN\",\"destAirportCode\":\"PEK\",\"flightStatusDesc\":\"计划\"}]]}");
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.fragment_view_pager);
        waitFor(() -> pager.getAdapter() != null);

        // the list page (FlightAttentionListFragment) shows the flights the screen holds
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(3, activity.getAttentionFlights().size());
        assertEquals("CZ3101", activity.getAttentionFlights().get(2).getFlightNo());

        activity.findViewById(com.braranor.android.lib.common.R.id.titlebar_iv_right).performClick();
        assertEquals(FasterSubSearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedListIsToldInAToast() throws Exception {
        open("{\"result\":0,\"msg\":\"busy\"}");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("关注列表获取失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingTheLastFlightLeavesAWorkingAddButton() throws Exception {
        Files.write(new File(data, "200305.json").toPath(), "{\"result\":0}".getBytes("UTF-8"));
        final FlightSubListActivity activity = open("{\"result\":1,\"subForSelfList\":[[{\"subId\":1,\"flightNo\":\"MU5101\","
                + "\"deptFlightDate\":\"2026-12-20\",\"deptAirportCode\":\"PEK\",\"destAirportCode\":\"SHA\",\"flightStatusDesc\":\"计划\"}]]}");
        // the list page is added once the list has loaded
        waitFor(() -> activity.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount() > 0);

        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(0).performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.rl_attention_empty).findViewById(R.id.iv_add).performClick();
        assertEquals(FasterSubSearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

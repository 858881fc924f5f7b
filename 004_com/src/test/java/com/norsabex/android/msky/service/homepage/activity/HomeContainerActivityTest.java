package com.norsabex.android.msky.service.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.PreferenceStore;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.business.BroadcastActions;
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
 * The older home container: five bottom tabs (trips, flight status, tool box, messages, me); a
 * selected tab loads its page, e.g. the message tab lists the server's messages (through
 * OkHttpWrapper's "query") and offers editing them; the trip tab shows the next trip's card and asks
 * a device without account to register; the tool box fills its last row; the flight status tab
 * opens the followed flights; the "me" tab's entries need a login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeContainerActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "device-1");
        UmeDbHelper.init(app);
        UmeSystem.init(app, false);
        ImageLoaderUtil.initImageLoader(app);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        data = Files.createTempDirectory("homemsgs").toFile();
        Files.write(new File(data, "query.json").toPath(), ("{\"msgList\":[{\"msgId\":7,\"clickStatus\":1,\"msgTitle\":\"航班变更\","
                + "\"msgContent\":\"CA1234 登机口变更\",\"createTime\":\"2026-12-20 08:00\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.tertiaryBaseUrl = app.getString(com.braranor.android.lib.common.R.string.base_url_high_cost);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void tearDown() {
        UmeSystem.setSid(null);
        server.stop();
    }

    @Test
    public void theMessageTabListsTheServersMessages() throws Exception {
        HomeContainerActivity activity = Robolectric.buildActivity(HomeContainerActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.home_container);
        assertEquals(5, pager.getAdapter().getCount());

        pager.setCurrentItem(3);
        View list = activity.findViewById(R.id.msg_center_list);
        for (int i = 0; i < 200 && list.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(View.VISIBLE, list.getVisibility());
        TextView edit = (TextView) activity.findViewById(R.id.common_toolbar).findViewById(R.id.titlebar_tv_right);
        assertEquals("编辑", edit.getText().toString());
        assertEquals(View.VISIBLE, edit.getVisibility());
    }

    @Test
    public void theMineTabSendsAGuestToLoginAndAUserToTheSettings() throws Exception {
        UmeSystem.setSid(null);
        HomeContainerActivity activity = Robolectric.buildActivity(HomeContainerActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.home_container)).setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        View settings = activity.findViewById(R.id.rl_settings);

        settings.performClick();
        assertEquals(UmeClass.LOGIN, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        UmeSystem.setSid("100$token");
        settings.performClick();
        assertEquals(UmeClass.SETTINGS, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTripTabAsksADeviceWithoutAccountToRegister() throws Exception {
        PreferenceStore.putString(BroadcastActions.ACCOUNT_KEY, "");
        HomeContainerActivity activity = Robolectric.buildActivity(HomeContainerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View overlay = activity.findViewById(R.id.dialog_rl);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("创建账号，解锁特权", ((TextView) overlay.findViewById(R.id.btn)).getText().toString());
    }

    @Test
    public void theCurrentTripPageShowsTheNextTripsCard() throws Exception {
        Files.write(new File(data, "query.json").toPath(), ("{\"isHaveFutureTrip\":true,\"tripFlightInfo\":"
                + "{\"flightNo\":\"CA1234\",\"deptFlightDate\":\"2026-12-20\"}}").getBytes("UTF-8"));
        HomeContainerActivity activity = Robolectric.buildActivity(HomeContainerActivity.class).setup().get();
        LinearLayout cards = (LinearLayout) activity.findViewById(R.id.ll_container);
        for (int i = 0; i < 200 && cards.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("CA1234", ((TextView) cards.findViewById(R.id.tv_flight_no)).getText().toString());
        assertEquals("2026-12-20", ((TextView) cards.findViewById(R.id.tv_flight_date)).getText().toString());
    }

    @Test
    public void theToolBoxTabFillsItsLastRowWithBlankCells() throws Exception {
        Files.write(new File(data, "query.json").toPath(), ("{\"toolBlockList\":[{\"value\":\"值机\",\"jumpPage\":3},"
                + "{\"value\":\"登机牌\",\"jumpPage\":3},{\"value\":\"行李\",\"jumpPage\":3}]}").getBytes("UTF-8"));
        HomeContainerActivity activity = Robolectric.buildActivity(HomeContainerActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.tool_box_grid);
        for (int i = 0; i < 200 && grid.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(4, grid.getAdapter().getCount());
    }

    @Test
    public void theFlightStatusTabOpensTheFollowedFlights() throws Exception {
        HomeContainerActivity activity = Robolectric.buildActivity(HomeContainerActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.home_container)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        TextView right = (TextView) activity.findViewById(R.id.common_toolbar).findViewById(R.id.titlebar_tv_right);

        assertEquals("关注列表", right.getText().toString());
        right.performClick();
        assertEquals(UmeClass.FLIGHT_SUBLIST, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

package com.norsabex.android.msky.service.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.ActivityRecommendInfo;
import com.braranor.android.lib.common.event.MessageEvent;
import com.braranor.android.lib.common.entity.TripGroup;
import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.storage.PrefStore;
import com.braranor.android.lib.common.storage.PreferenceStore;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.business.BroadcastActions;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.homepage.fragment.HomeFlightNumberFragment;
import com.norsabex.android.msky.service.homepage.fragment.HomePinnedTripListFragment;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Field;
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
import org.robolectric.shadows.ShadowToast;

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
        AppSession.sessionId = null;
        PreferenceStore.putString(BroadcastActions.ACCOUNT_KEY, "");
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
    public void theCurrentTripPageShowsTheNextTripsCardAndReloadsOnTheHomeRefresh() throws Exception {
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

        // a sign-in elsewhere broadcasts the home refresh: the page shown loads again
        Files.write(new File(data, "query.json").toPath(), ("{\"isHaveFutureTrip\":true,\"tripFlightInfo\":"
                + "{\"flightNo\":\"MU5102\",\"deptFlightDate\":\"2026-12-21\"}}").getBytes("UTF-8"));
        activity.sendBroadcast(new android.content.Intent(BroadcastActions.ACTION_REFRESH_HOME));
        for (int i = 0; i < 200 && !"MU5102".equals(((TextView) cards.findViewById(R.id.tv_flight_no)).getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("MU5102", ((TextView) cards.findViewById(R.id.tv_flight_no)).getText().toString());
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

    @Test
    public void theTripListPageListsTheServersTripsAndClearsTheKeptFilter() throws Exception {
        Files.write(new File(data, "query.json").toPath(), ("{\"status\":0,\"totalFlyCount\":\"5次\",\"activityList\":["
                + trip(11, "CA1234", 1, "2026-12-20") + "," + trip(12, "MU5102", 0, "2025-01-02") + "]}").getBytes("UTF-8"));
        // the trip store keeps the database handle of the first test that loaded it
        Field db = SqliteActivityAdapter.class.getDeclaredField("sqliteDb");
        db.setAccessible(true);
        db.set(null, UmeDbHelper.getDb());
        PreferenceStore.putString(BroadcastActions.ACCOUNT_KEY, "zhangsan");
        AppSession.sessionId = "session-1";
        PreferenceStore.putInt("travelfilter_year_position", 2);
        HomePinnedTripListFragment.setHomeTripTab2ClickTime(0);
        HomeContainerActivity activity = Robolectric.buildActivity(HomeContainerActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.fragment_view_pager)).setCurrentItem(1);
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandablelist);
        ExpandableListAdapter trips = list.getExpandableListAdapter();
        for (int i = 0; i < 200 && trips.getChildrenCount(1) == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("CA1234", ((ActivityRecommendInfo) trips.getChild(0, 0)).getActivityInfo().getFlightNo());
        assertEquals("MU5102", ((ActivityRecommendInfo) trips.getChild(1, 0)).getActivityInfo().getFlightNo());
        assertEquals("1次", ((TripGroup) trips.getGroup(0)).getDes());
        assertEquals("5次", ((TripGroup) trips.getGroup(1)).getDes());
        assertEquals(0, PreferenceStore.getInt("travelfilter_year_position", -1));
        list.performItemClick(null, 2, 0);
        assertEquals(HomeTripListDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFlightCityPageRestoresTheLastRouteAndTakesATappedOne() throws Exception {
        PrefStore.putString("flight_city", "FOC-福州-SHA-上海,WUH-武汉-PEK-北京");
        HomeContainerActivity activity = Robolectric.buildActivity(HomeContainerActivity.class).setup().get();
        TextView leave = (TextView) activity.findViewById(R.id.flight_dynamics_leave);
        TextView arrival = (TextView) activity.findViewById(R.id.flight_dynamics_arrival);
        assertEquals("福州", leave.getText().toString());
        assertEquals("上海", arrival.getText().toString());

        ListView records = (ListView) activity.findViewById(R.id.lv_search_record);
        assertEquals(2, records.getAdapter().getCount());
        records.performItemClick(null, 1, 1);
        assertEquals("武汉", leave.getText().toString());
        assertEquals("北京", arrival.getText().toString());
    }

    @Test
    public void theFlightNumberPageAsksForANumberAndOpensTheFoundFlight() throws Exception {
        HomeContainerActivity activity = Robolectric.buildActivity(HomeContainerActivity.class).setup().get();
        activity.findViewById(R.id.flight_number_search).performClick();
        assertEquals("请输入航班号", ShadowToast.getTextOfLatestToast());

        // the picked date is this page's: the city page beside it keeps its own
        activity.findViewById(R.id.ll_flight_number_date).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("date", "2030-01-02"));
        assertTrue(((TextView) activity.findViewById(R.id.flight_number_date)).getText().toString().startsWith("2030-01-02"));
        assertFalse(((TextView) activity.findViewById(R.id.flight_dynamics_date)).getText().toString().startsWith("2030-01-02"));

        // the search itself is signed with the native DataProvider key the JVM cannot load: its answer
        // is handed to the page as the presenter does
        ViewPager pager = (ViewPager) activity.findViewById(R.id.flight_view_pager);
        HomeFlightNumberFragment page = (HomeFlightNumberFragment) pager.getAdapter().instantiateItem(pager, 0);
        page.initListData(new Gson().fromJson("{\"isSuccess\":true,\"flightStatusList\":[{\"flightNo\":\"MU5102\"}]}",
                S2cGetFlightStatusOrFlightList.class));
        android.content.Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(UmeClass.FLIGHT_DETAIL, detail.getComponent().getClassName());
        assertEquals("MU5102", ((S2cFlightStatusBean) detail.getSerializableExtra("data")).getFlightNo());
    }

    @Test
    public void aJumpAcrossTheHomePageOpensItsScreenWithItsParameter() throws Exception {
        HomeContainerActivity activity = Robolectric.buildActivity(HomeContainerActivity.class).setup().get();
        // what ActivityUtil.pageRouterCrossHomePage posts after starting the home container
        EventBus.getDefault().post(new MessageEvent.MessageJumpCrossHomePage(UmeClass.FLIGHT_DETAIL, "{\"flightNo\":\"MU5102\"}"));

        android.content.Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(UmeClass.FLIGHT_DETAIL, opened.getComponent().getClassName());
        assertEquals("{\"flightNo\":\"MU5102\"}", opened.getStringExtra("Parameter"));
    }

    /** A trip of the trip-list answer (1011014); future 1 = still to fly, 0 = flown. */
    private static String trip(int id, String flightNo, int future, String date) {
        return "{\"isFuture\":" + future + ",\"activityInfo\":{\"activityId\":" + id + ",\"flightNo\":\"" + flightNo
                + "\",\"tktNo\":\"999" + id + "\",\"coupon\":\"1\",\"tktStatus\":\"O\",\"tktStatusDesc\":\"\",\"airlineCode\":\""
                + flightNo.substring(0, 2) + "\",\"deptCityCode\":\"PEK\",\"destCityCode\":\"SHA\",\"notValidAfter\":\"\","
                + "\"deptFlightDate\":\"" + date + "\",\"std\":\"08:00\",\"sta\":\"10:10\",\"deptDateTz\":\"" + date
                + "\",\"deptTimeTz\":\"08:00\",\"destDateTz\":\"" + date + "\",\"destTimeTz\":\"10:10\",\"destFlightDate\":\""
                + date + "\",\"isVisible\":1}}";
    }
}

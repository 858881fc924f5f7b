package com.norsabex.android.msky.app.module.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.user.login.LoginActivity;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.settings.SettingsActivity;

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
 * This package's older home container: five bottom tabs; showing the message tab loads the
 * server's messages, keeps only those the user has not dismissed (click status above 0) and offers
 * editing them; the trip tab's first page shows the next trip's card; its trip list asks a device
 * without account to create one; the "me" tab sends a guest to login and a user to the settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeContainerActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        TravelTestStart.init();
        ImageLoaderUtil.initImageLoader(RuntimeEnvironment.getApplication());
        data = Files.createTempDirectory("home6msgs").toFile();
        TravelTestStart.answer(data, "1080001", "{\"msgList\":["
                + "{\"msgId\":7,\"clickStatus\":1,\"msgTitle\":\"航班变更\",\"msgContent\":\"CA1234 登机口变更\",\"createTime\":\"2026-12-20 08:00\"},"
                + "{\"msgId\":8,\"clickStatus\":0,\"msgTitle\":\"旧消息\",\"msgContent\":\"-\",\"createTime\":\"2026-12-01 08:00\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        UmeSystem.setSid(null);
        server.stop();
    }

    @Test
    public void theMessageTabListsTheMessagesStillToRead() throws Exception {
        HomeContainerActivity activity = Robolectric.buildActivity(HomeContainerActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.home_container);
        assertEquals(5, pager.getAdapter().getCount());

        pager.setCurrentItem(3);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.msg_center_list)).getRefreshableView();
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(1, list.getAdapter().getCount());
        TextView edit = (TextView) activity.findViewById(R.id.common_toolbar).findViewById(R.id.titlebar_tv_right);
        assertEquals("编辑", edit.getText().toString());
        assertEquals(View.VISIBLE, edit.getVisibility());
    }

    @Test
    public void theTripTabShowsTheNextTripsCard() throws Exception {
        TravelTestStart.answer(data, "query", "{\"isHaveFutureTrip\":true,\"tripFlightInfo\":"
                + "{\"flightNo\":\"CA1234\",\"deptFlightDate\":\"2026-12-20\",\"remainDay\":5}}");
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
    public void theTripListAsksADeviceWithoutAccountToRegister() throws Exception {
        HomeContainerActivity activity = Robolectric.buildActivity(HomeContainerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View overlay = activity.findViewById(R.id.dialog_rl);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        TextView button = (TextView) overlay.findViewById(R.id.btn);
        assertEquals("创建账号，解锁特权", button.getText().toString());

        button.performClick();
        Intent register = shadowOf(activity).getNextStartedActivity();
        assertEquals(UmeClass.LOGIN, register.getComponent().getClassName());
        assertTrue(register.getBooleanExtra("isRegister", false));
    }

    @Test
    public void theMineTabSendsAGuestToLoginAndAUserToTheSettings() throws Exception {
        UmeSystem.setSid(null);
        HomeContainerActivity activity = Robolectric.buildActivity(HomeContainerActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.home_container)).setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        View settings = activity.findViewById(R.id.rl_settings);

        settings.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        UmeSystem.setSid("100$token");
        settings.performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

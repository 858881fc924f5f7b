package com.norsabex.android.msky.app.social.flightcomment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.FlightCommentParam;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.social.R;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.nio.file.Files;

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
 * UmeClass.FLIGHT_COMMENT with a FlightCommentParam ("param"): three comment tabs (flight,
 * departure and arrival airport) opened on the tab the param names, the tabs switching the pages;
 * a single-tab param shows one page titled after its kind ("航班" gives "航班点评").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightCommentHomeNewActivityTest {

    private ServerStandIn server;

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
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, Files.createTempDirectory("comments").toFile());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private FlightCommentHomeNewActivity open(FlightCommentParam param) {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.FLIGHT_COMMENT);
        intent.putExtra("param", param);
        return Robolectric.buildActivity(FlightCommentHomeNewActivity.class, intent).setup().get();
    }

    private static FlightCommentParam param(String tabType) {
        FlightCommentParam param = new FlightCommentParam();
        param.setFlightNo("MU5101");
        param.setFlightDate("2026-12-15");
        param.setDeptCityCode("PEK");
        param.setDestCityCode("SHA");
        param.setTabType(tabType);
        return param;
    }

    @Test
    public void opensOnTheNamedTabAndSwitchesTabs() {
        FlightCommentHomeNewActivity activity = open(param("2"));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.flight_comment_viewpager);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.tab_three_ll).performClick();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void aSingleTabIsTitledAfterItsKind() {
        FlightCommentParam param = param("1");
        param.setSingleTab(true);
        param.setPreTitle("航班");
        FlightCommentHomeNewActivity activity = open(param);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.flight_comment_viewpager);

        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_tab).getVisibility());
        assertEquals("航班点评", ((TextView) activity.findViewById(R.id.titlebar_tv_center_title)).getText().toString());
    }
}

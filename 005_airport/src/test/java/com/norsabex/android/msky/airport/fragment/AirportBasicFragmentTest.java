package com.norsabex.android.msky.airport.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.airport.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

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
 * The older airport home tab, as the airport pages host it: when its page is selected it asks for
 * the city's home data (1030003) and shows the weather, the traffic and, for Pudong, the special
 * services, whose cells open their web page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirportBasicFragmentTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, false);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        File data = Files.createTempDirectory("airport-basic").toFile();
        // OkHttpWrapper posts every request to <base>query.
        Files.write(new File(data, "query.json").toPath(), ("{\"airport\":\"PVG\",\"temprature\":\"12℃\",\"type\":\"小雨\","
                + "\"traffic\":\"畅通\",\"visibility\":\"8km\",\"specialServiceList\":["
                + "{\"value\":\"贵宾厅\",\"pm\":{\"url\":\"http://127.0.0.1:18080/vip\"}},"
                + "{\"value\":\"行李寄存\",\"pm\":{\"url\":\"http://127.0.0.1:18080/luggage\"}}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheCitysWeatherAndItsSpecialServicesOpenTheirPage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AirportBasicFragment fragment = new AirportBasicFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.onPageSelected(0, "机场");
        View top = fragment.getView().findViewById(R.id.airport_home_top_ll);
        for (int i = 0; i < 200 && top.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals("12℃", ((TextView) fragment.getView().findViewById(R.id.airport_weather_temp)).getText().toString());
        assertEquals("畅通", ((TextView) fragment.getView().findViewById(R.id.airport_traffic_desc)).getText().toString());
        assertEquals("暂无数据", ((TextView) fragment.getView().findViewById(R.id.airport_traffic_desc2)).getText().toString());
        assertEquals("能见度:", ((TextView) fragment.getView().findViewById(R.id.airport_visibile_desc)).getText().toString());
        GridView grid = (GridView) fragment.getView().findViewById(R.id.gv_special_service);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/luggage", opened.getStringExtra("url"));
        assertEquals("行李寄存", opened.getStringExtra("title"));
    }
}

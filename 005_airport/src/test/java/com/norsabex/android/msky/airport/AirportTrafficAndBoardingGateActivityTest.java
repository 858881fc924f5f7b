package com.norsabex.android.msky.airport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.norsabex.android.msky.business.SelectAllCityActivity;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;
import com.norsabex.android.umeutils.UmeUtils;

import java.io.File;
import java.io.FileOutputStream;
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
 * The airport's ground traffic, opened as the airport page opens it ("type" 0): it lists the home
 * airport's lines (pid 100046); a tap opens the line's detail with the city code and line name; a
 * city picked from the title bar becomes the home airport and its lines are listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirportTrafficAndBoardingGateActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        // What the program's application does at start: stores, system info, server addresses.
        UmeDbHelper.init(app);
        UmeSystem.init(app, false);
        UmeUtils.init(app);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("airport-lines").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
        PreferenceData.putMQCString("AirPortHomeCityCode", "PEK");
    }

    private AirportTrafficAndBoardingGateActivity openListed() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "100046.json"))) {
            out.write(("{\"parray\":[{\"plinename\":\"机场巴士1线\",\"pbeg1\":\"首都机场\",\"pend1\":\"公主坟\"},"
                    + "{\"plinename\":\"机场快轨\",\"pbeg1\":\"T3\",\"pend1\":\"东直门\"}]}").getBytes("UTF-8"));
        }
        PreferenceData.putMQCString("AirPortHomeCityCode", "PEK");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirportTrafficAndBoardingGateActivity.class);
        intent.putExtra("type", 0);

        AirportTrafficAndBoardingGateActivity activity =
                Robolectric.buildActivity(AirportTrafficAndBoardingGateActivity.class, intent).setup().get();
        waitForLines((ListView) activity.findViewById(R.id.listview));
        return activity;
    }

    private static void waitForLines(ListView list) throws InterruptedException {
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static Intent tapLine(AirportTrafficAndBoardingGateActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsTheLinesAndOpensATappedOne() throws Exception {
        AirportTrafficAndBoardingGateActivity activity = openListed();

        assertEquals(2, ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount());
        Intent detail = tapLine(activity, 1);
        assertEquals(AirportTraficDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("PEK", detail.getStringExtra("cityCode"));
        assertEquals("机场快轨", detail.getStringExtra("lineName"));
    }

    @Test
    public void aCityPickedInTheTitleBarBecomesTheHomeAirportAndItsLinesAreListed() throws Exception {
        AirportTrafficAndBoardingGateActivity activity = openListed();
        activity.findViewById(R.id.titlebar_tv_right).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectAllCityActivity.class.getName(), pick.getComponent().getClassName());

        CityData city = new CityData();
        city.setCityCode("SHA");
        city.setCityName("上海");
        ListView list = (ListView) activity.findViewById(R.id.listview);
        list.setAdapter(null);
        shadowOf(activity).receiveResult(pick, 1, new Intent().putExtra("city", city));
        waitForLines(list);

        assertEquals("上海", ((TextView) activity.findViewById(R.id.titlebar_tv_right)).getText().toString());
        assertEquals("SHA", PreferenceData.getMQCString("AirPortHomeCityCode", ""));
        assertEquals("SHA", tapLine(activity, 0).getStringExtra("cityCode"));
    }
}

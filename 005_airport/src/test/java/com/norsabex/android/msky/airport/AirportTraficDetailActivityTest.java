package com.norsabex.android.msky.airport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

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
 * A ground-traffic line of an airport, opened as the traffic list opens it (cityCode, lineName):
 * it shows the line's legs (pid 100051) and hides a second leg that has no price, route or time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirportTraficDetailActivityTest {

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
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        data = Files.createTempDirectory("airport-traffic").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheFirstLegAndHidesAnEmptySecondOne() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "100051.json"))) {
            out.write(("{\"plinename\":\"机场巴士1线\",\"pbeg1\":\"首都机场\",\"pend1\":\"公主坟\","
                    + "\"pexp1\":\" 30元 \",\"prunline1\":\"三元桥-公主坟\",\"pruntime1\":\"07:00-24:00\"}").getBytes("UTF-8"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirportTraficDetailActivity.class);
        intent.putExtra("cityCode", "PEK");
        intent.putExtra("lineName", "机场巴士1线");

        AirportTraficDetailActivity activity = Robolectric.buildActivity(AirportTraficDetailActivity.class, intent).setup().get();
        TextView startEnd = (TextView) activity.findViewById(R.id.airport_traffic_line_start_end);
        for (int i = 0; i < 200 && startEnd.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("首都机场 - 公主坟", startEnd.getText().toString());
        assertEquals("30元", ((TextView) activity.findViewById(R.id.traffic_line_pexp1)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.airport_tra_detail_price2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.traffic_line_pbeg2_pend2).getVisibility());
    }

    @Test
    public void showsASecondLegThatHasARouteButNoPrice() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "100051.json"))) {
            out.write(("{\"plinename\":\"机场巴士1线\",\"pbeg1\":\"首都机场\",\"pend1\":\"公主坟\",\"pexp1\":\"30元\","
                    + "\"pbeg2\":\"公主坟\",\"pend2\":\"西单\",\"pexp2\":null,\"prunline2\":\"公主坟-西单\"}").getBytes("UTF-8"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirportTraficDetailActivity.class);
        intent.putExtra("cityCode", "PEK");
        intent.putExtra("lineName", "机场巴士1线");

        AirportTraficDetailActivity activity = Robolectric.buildActivity(AirportTraficDetailActivity.class, intent).setup().get();
        TextView route2 = (TextView) activity.findViewById(R.id.airport_traffic_road_detail2);
        for (int i = 0; i < 200 && route2.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("公主坟-西单", route2.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.airport_tra_detail_price2).getVisibility());
    }

    @Test
    public void showsAFirstLegThatHasNoPrice() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "100051.json"))) {
            out.write(("{\"plinename\":\"摆渡车\",\"pbeg1\":\"T1\",\"pend1\":\"T2\",\"pexp1\":null,\"prunline1\":\"T1-T2\"}").getBytes("UTF-8"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirportTraficDetailActivity.class);
        intent.putExtra("cityCode", "PEK");
        intent.putExtra("lineName", "摆渡车");

        AirportTraficDetailActivity activity = Robolectric.buildActivity(AirportTraficDetailActivity.class, intent).setup().get();
        TextView startEnd = (TextView) activity.findViewById(R.id.airport_traffic_line_start_end);
        for (int i = 0; i < 200 && startEnd.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(View.GONE, activity.findViewById(R.id.airport_tra_detail_price1).getVisibility());
        assertEquals("T1-T2", ((TextView) activity.findViewById(R.id.airport_traffic_road_detail1)).getText().toString());
    }
}

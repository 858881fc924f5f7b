package com.norsabex.android.msky.offline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.offline.R;
import com.norsabex.android.umehttp.config.UrlConfig;
import com.norsabex.android.umehttp.f.HttpSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.standin.ServerStandIn;

/**
 * A trip's flight mode page (UmeClass.FLIGHT_MODE, opened with the trip as the template
 * "Parameter"): it loads the flown route from the server (its request names no pid, so the
 * stand-in answers it by the address) and shows the traveller and the flight; a route without
 * chart data hides the chart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightModeActivityTest {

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
        ImageLoaderUtil.initImageLoader(app);
        File data = Files.createTempDirectory("flight-mode").toFile();
        Files.write(new File(data, "native.json").toPath(), ("{\"nickname\":\"旅人\",\"tpm\":\"1200\",\"flightRoute\":{\"flightStopList\":["
                + "{\"lat\":\"31.19\",\"lon\":\"121.33\",\"airportName\":\"虹桥\"},{\"lat\":\"40.08\",\"lon\":\"116.58\",\"airportName\":\"首都\"}]}}")
                .getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheTravellerAndTheFlight() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightModeActivity.class)
                .putExtra("Parameter", "{\"activityId\":\"3\",\"flightNo\":\"MU5101\",\"deptFlightDate\":\"2026-12-01\"}");
        FlightModeActivity activity = Robolectric.buildActivity(FlightModeActivity.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.tv_flight_mode_user_name);
        for (int i = 0; i < 200 && name.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("旅人", name.getText().toString());
        assertEquals("MU5101", ((TextView) activity.findViewById(R.id.tv_flight_name)).getText().toString());
        assertEquals("2026-12-01", ((TextView) activity.findViewById(R.id.tv_flight_time)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.chart_ll).getVisibility());
    }

    @Test
    public void showsAFlownRouteWithoutStops() throws Exception {
        server.stop();
        File data = Files.createTempDirectory("flight-mode").toFile();
        Files.write(new File(data, "native.json").toPath(), ("{\"nickname\":\"旅人\",\"tpm\":\"1200\",\"flightRoute\":{\"posList\":["
                + "{\"lat\":\"31.19\",\"lon\":\"121.33\"},{\"lat\":\"32.0\",\"lon\":\"120.0\"}]}}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightModeActivity.class)
                .putExtra("Parameter", "{\"activityId\":\"3\",\"flightNo\":\"MU5101\",\"deptFlightDate\":\"2026-12-01\"}");
        FlightModeActivity activity = Robolectric.buildActivity(FlightModeActivity.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.tv_flight_mode_user_name);
        for (int i = 0; i < 200 && name.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("旅人", name.getText().toString());
        assertEquals("MU5101", ((TextView) activity.findViewById(R.id.tv_flight_name)).getText().toString());
    }
}

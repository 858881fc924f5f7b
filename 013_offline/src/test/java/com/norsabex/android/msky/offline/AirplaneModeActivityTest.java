package com.norsabex.android.msky.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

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
import org.robolectric.android.controller.ActivityController;

import server.standin.ServerStandIn;

/**
 * The in-flight map page: it shows the flight of the stored current trip (number, first and last
 * stop, each with a height) and, on the first visit, the introduction panel, noting that it was
 * shown; the back control closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AirplaneModeActivityTest {

    @Before
    public void initApplication() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        PreferenceData.putMQCBoolean("has_in_offline_mode", false);
        PreferenceData.putMQCString("current_trip", "{\"tpm\":\"1088\",\"flyTime\":\"130\","
                + "\"parameter\":{\"activityId\":\"12\",\"flightNo\":\"MU5101\",\"deptCode\":\"SHA\",\"destCode\":\"PEK\"},"
                + "\"flightRoute\":{\"flightStopList\":["
                + "{\"cityName\":\"上海\",\"lat\":\"31.19\",\"lon\":\"121.33\"},"
                + "{\"cityName\":\"北京\",\"lat\":\"40.08\",\"lon\":\"116.58\"}]}}");
    }

    @After
    public void clear() {
        PreferenceData.putMQCString("current_trip", "");
        PreferenceData.putMQCString("current_scenic_area", "");
        PreferenceData.putMQCBoolean("has_in_offline_mode", false);
    }

    @Test
    public void showsTheStoredFlightAndTheIntroductionOnTheFirstVisit() {
        ActivityController<AirplaneModeActivity> first = Robolectric.buildActivity(AirplaneModeActivity.class).setup();
        AirplaneModeActivity activity = first.get();
        assertEquals("MU5101", ((TextView) activity.findViewById(R.id.tv_flight_no)).getText().toString());
        assertEquals("上海", ((TextView) activity.findViewById(R.id.tv_deptCity)).getText().toString());
        assertEquals("北京", ((TextView) activity.findViewById(R.id.tv_destCity)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.tv_flight_no).getHeight() > 0);
        assertTrue(activity.findViewById(R.id.tv_destCity).getHeight() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_first_dialog).getVisibility());
        activity.findViewById(R.id.rl_first_dialog_cancel).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_first_dialog).getVisibility());
        assertTrue(PreferenceData.getMQCBoolean("has_in_offline_mode", false));
        activity.findViewById(R.id.ll_back).performClick();
        assertTrue(activity.isFinishing());
        first.pause().stop().destroy();
    }

    @Test
    public void anUploadedRouteIsNotKeptToBeSentAgain() throws Exception {
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        File data = Files.createTempDirectory("route").toFile();
        Files.write(new File(data, "1060043.json").toPath(), "{\"result\":0}".getBytes("UTF-8"));
        ServerStandIn server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        PreferenceData.putMQCString("can_upload_gps_data", "1");
        PreferenceData.putMQCString("routeData", "[{\"time\":\"2026-12-20 09:00:00\",\"lat\":\"31.19\","
                + "\"lng\":\"121.33\",\"alt\":\"0\",\"cas\":\"0\",\"cityName\":\"上海\"}]");
        try {
            ActivityController<AirplaneModeActivity> controller = Robolectric.buildActivity(AirplaneModeActivity.class).setup();
            for (int i = 0; i < 200 && !"".equals(PreferenceData.getMQCString("routeData", "")); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("", PreferenceData.getMQCString("routeData", ""));

            controller.pause().stop().destroy();

            assertEquals("", PreferenceData.getMQCString("routeData", ""));
        } finally {
            server.stop();
            PreferenceData.putMQCString("can_upload_gps_data", "");
            PreferenceData.putMQCString("routeData", "");
        }
    }

    @Test
    public void opensWithARouteWithoutStops() {
        PreferenceData.putMQCString("current_trip", "{\"tpm\":\"1088\",\"flyTime\":\"130\","
                + "\"parameter\":{\"activityId\":\"12\",\"flightNo\":\"MU5101\"},"
                + "\"flightRoute\":{\"flightStopList\":[]}}");
        ActivityController<AirplaneModeActivity> controller = Robolectric.buildActivity(AirplaneModeActivity.class).setup();
        assertEquals("MU5101", ((TextView) controller.get().findViewById(R.id.tv_flight_no)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void opensWithAScenicSpotWithoutPosition() {
        PreferenceData.putMQCString("current_scenic_area", "{\"s2cSceneryInfoList\":[{\"sceneryName\":\"泰山\"}]}");
        ActivityController<AirplaneModeActivity> controller = Robolectric.buildActivity(AirplaneModeActivity.class).setup();
        assertEquals("MU5101", ((TextView) controller.get().findViewById(R.id.tv_flight_no)).getText().toString());
        controller.pause().stop().destroy();
    }
}

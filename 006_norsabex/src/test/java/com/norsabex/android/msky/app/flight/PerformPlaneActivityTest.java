package com.norsabex.android.msky.app.flight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.flight.R;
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
 * The flight detail opens the plane's profile with its flight ("data"): the screen loads 1060042
 * and shows the aircraft's facts and its daily records, hides the cabin part the server gives no
 * seats for, and the cabin row without jump parameters opens the plane info for the flight.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PerformPlaneActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        MMKVWrapper.getMultiInstance().putString("cUUID", "test-device");
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
        UrlConfig.initUrls(app);
        HttpSetup.init(app, UmeSystem.base_url, null, null);
        File data = Files.createTempDirectory("perform-plane").toFile();
        Files.write(new File(data, "1060042.json").toPath(), ("{\"generalAircraftInfoMid\":{\"regno\":\"B-1234\","
                + "\"planetype\":\"A320\",\"planeage\":\"6.5\",\"seatnum\":\"158\"},"
                + "\"dailyBehaviorMid\":[{\"title\":\"Flights\",\"content\":\"5\",\"addition\":\"today\"},"
                + "{\"title\":\"Hours\",\"content\":\"11\",\"addition\":\"today\"}]}").getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsThePlaneAndOpensThePlaneInfo() throws Exception {
        S2cFlightStatusBean flight = new S2cFlightStatusBean();
        flight.setFlightNo("MU5101");
        flight.setPlaneRegNo("B-1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PerformPlaneActivity.class);
        intent.putExtra("data", flight);
        PerformPlaneActivity activity = Robolectric.buildActivity(PerformPlaneActivity.class, intent).setup().get();
        TextView regNo = (TextView) activity.findViewById(R.id.tv_reg_no);
        for (int i = 0; i < 200 && regNo.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals("B-1234", regNo.getText().toString());
        assertEquals("A320", ((TextView) activity.findViewById(R.id.tv_plane_type)).getText().toString());
        assertEquals("158", ((TextView) activity.findViewById(R.id.tv_seat_count)).getText().toString());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.wl_plane_daily_info)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_plane_daily_info).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_plane_carbin_info).getVisibility());

        activity.findViewById(R.id.rl_carbin).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlightStatusPlaneInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MU5101", ((S2cFlightStatusBean) next.getSerializableExtra("data")).getFlightNo());
    }
}

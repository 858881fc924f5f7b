package com.norsabex.android.msky.app.flight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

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
 * The flight detail's status-chain row opens this screen with the flight as "linkData": it loads
 * 1060037 for that flight and lists each step of the chain that the server gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightStatusLinkActivityTest {

    private ServerStandIn server;
    private File data;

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
        data = Files.createTempDirectory("status-link").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheStepsOfTheFlightsStatusChain() throws Exception {
        Files.write(new File(data, "1060037.json").toPath(), ("{\"isSuccess\":true,\"flightInfoList\":["
                + "{\"infoType\":1,\"infoTime\":\"08:00\",\"infoTitle\":\"计划起飞\"},"
                + "{\"infoType\":2,\"infoTime\":\"08:20\",\"infoTitle\":\"登机\"},"
                + "{\"infoType\":3,\"infoTime\":\"08:45\",\"infoTitle\":\"起飞\"}]}").getBytes("UTF-8"));
        S2cFlightStatusBean flight = new S2cFlightStatusBean();
        flight.setFlightNo("MU5101");
        flight.setDeptFlightDate("2026-12-15");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightStatusLinkActivity.class);
        intent.putExtra("linkData", flight);
        FlightStatusLinkActivity activity = Robolectric.buildActivity(FlightStatusLinkActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(3, list.getAdapter().getItemCount());
    }
}

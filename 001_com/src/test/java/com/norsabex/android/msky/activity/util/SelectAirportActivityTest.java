package com.norsabex.android.msky.activity.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import cn.hx.msky.mob.p1.s2c.data.S2cGetAirport;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.data.PreferenceData;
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

import server.standin.ServerStandIn;

/**
 * The airport picker (as the drop-off screen opens it): the home city's airports (300769) are listed and
 * the tapped one goes back as "city" with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectAirportActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void setUp() throws Exception {
        data = Files.createTempDirectory("airports").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        Context app = RuntimeEnvironment.getApplication();
        AppSession.primaryBaseUrl = app.getString(com.braranor.android.lib.common.R.string.base_url);
        AppSession.tertiaryBaseUrl = app.getString(com.braranor.android.lib.common.R.string.base_url_high_cost);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
        MMKVWrapper.getMultiInstance().putString("cUUID", "device-1");
        PreferenceData.init(app);
        UserSession.initialized = true;
        // The session of this run, as the start-up (AppInitializer) sets it.
        com.norsabex.android.msky.global.GlobalData.sessionId = "run-session";
    }

    @After
    public void tearDown() {
        server.stop();
        UserSession.initialized = false;
    }

    @Test
    public void listedAirportTappedGoesBack() throws Exception {
        Files.write(new File(data, "300769.json").toPath(),
                ("{\"s2cAirportInfo\":[{\"airportCode\":\"PEK\",\"airportName\":\"首都机场\",\"terminal\":\"T3\"},"
                        + "{\"airportCode\":\"PKX\",\"airportName\":\"大兴机场\",\"terminal\":\"\"}]}").getBytes("UTF-8"));
        SelectAirportActivity activity = Robolectric.buildActivity(SelectAirportActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.airportList);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, list.getAdapter().getCount());

        shadowOf(list).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        S2cGetAirport chosen = (S2cGetAirport) shadowOf(activity).getResultIntent().getSerializableExtra("city");
        assertEquals("PKX", chosen.getAirportCode());
    }
}

package com.norsabex.android.msky.airport.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.airport.R;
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
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The radar's search by flight number (opened by the radar for a result, no extras): the server's
 * route (pid 1060026) is handed to the radar and the search closes; an answer with an error is
 * shown and the search stays open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RadarSearchByCodeActivityTest {

    private ServerStandIn server;
    private File data;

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
        GdRadarActivity.regionRuler = null;
        data = Files.createTempDirectory("radar-code").toFile();
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
        GdRadarActivity.regionRuler = null;
    }

    private void answer(String json) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(data, "1060026.json"))) {
            out.write(json.getBytes("UTF-8"));
        }
    }

    private RadarSearchByCodeActivity search(String flightNo) throws Exception {
        RadarSearchByCodeActivity activity =
                Robolectric.buildActivity(RadarSearchByCodeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_code)).setText(flightNo);
        activity.findViewById(R.id.btn_search).performClick();
        for (int i = 0; i < 50 && GdRadarActivity.regionRuler == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aFoundRouteGoesToTheRadar() throws Exception {
        answer("{\"planePathList\":{}}");
        RadarSearchByCodeActivity activity = search("ca1234");

        assertNotNull(GdRadarActivity.regionRuler);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void anErrorIsShownAndTheSearchStays() throws Exception {
        answer("{\"error\":\"航班不存在\"}");
        RadarSearchByCodeActivity activity = search("ca1234");

        assertFalse(activity.isFinishing());
        assertEquals("航班不存在", ShadowToast.getTextOfLatestToast());
    }
}

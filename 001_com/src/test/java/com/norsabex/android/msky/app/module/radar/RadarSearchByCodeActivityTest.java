package com.norsabex.android.msky.app.module.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.R;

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
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The radar's flight-number search (1060026): an empty number is refused; a known flight's path goes
 * to the radar map and the screen closes with OK.
 */
@RunWith(RobolectricTestRunner.class)
public class RadarSearchByCodeActivityTest {

    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        File data = Files.createTempDirectory("radar-code").toFile();
        Files.write(new File(data, "query.json").toPath(), "{\"planePathList\":{},\"error\":\"\"}".getBytes("UTF-8"));
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        AppSession.initToken = "init-token";
        AppSession.initStatus = 1;
    }

    @After
    public void stopServer() {
        server.stop();
        GdRadarActivity.regionRuler = null;
    }

    @Test
    public void aKnownFlightGoesToTheRadar() throws Exception {
        RadarSearchByCodeActivity activity = Robolectric.buildActivity(RadarSearchByCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RadarSearchByCodeActivity.class)).setup().get();

        activity.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入航班号", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_code)).setText("mu5101");
        activity.findViewById(R.id.btn_search).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(GdRadarActivity.regionRuler.getPlanePathList().isEmpty());
    }
}

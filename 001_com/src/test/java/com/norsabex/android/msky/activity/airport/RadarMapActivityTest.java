package com.norsabex.android.msky.activity.airport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.ShadowZoomButtonsController;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.data.PreferenceData;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.standin.ServerStandIn;

/**
 * The older radar map on the home airport: without radar access (310111) it asks for an exchange
 * code; the accepted code (310101) is kept and the flights around the city (200154) are put on the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowZoomButtonsController.class)
public class RadarMapActivityTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        AppSession.sessionId = "run-session";
        PreferenceData.putBoolean("RadarP", false);
        UmeDbHelper.getDb().execSQL("INSERT OR REPLACE INTO T_CITYCODE (C_CITYCODE, C_CNBABLA, C_CITYNAME, C_X, C_Y, C_ISUSE) VALUES (?, ?, ?, ?, ?, 1)",
                new Object[] { "PEK", "首都", "北京", "116.58", "40.08" });
        File data = Files.createTempDirectory("radarmap").toFile();
        TravelTestStart.answer(data, "310111", "{\"havecode\":0}");
        TravelTestStart.answer(data, "310101", "{\"isSuccess\":1}");
        TravelTestStart.answer(data, "200154", "{\"flightPos\":[{\"lat\":\"40.1\",\"lon\":\"116.6\",\"flightNo\":\"CA1501\"},"
                + "{\"lat\":\"39.8\",\"lon\":\"116.2\",\"flightNo\":\"MU5102\"}]}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
        AppSession.sessionId = null;
        PreferenceData.putBoolean("RadarP", false);
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void exchangeCodeOpensTheRadarFlights() throws Exception {
        RadarMapActivity radar = Robolectric.buildActivity(RadarMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RadarMapActivity.class)).setup().get();
        for (int i = 0; i < 200 && radar.dialog == null; i++) {
            idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(PreferenceData.getBoolean("RadarP", false));

        ((EditText) dialog.findViewById(R.id.exchange_code_input)).setText("U1234");
        dialog.findViewById(R.id.btn_sure).performClick();
        for (int i = 0; i < 200 && radar.geoPoints == null; i++) {
            idle();
        }

        assertTrue(PreferenceData.getBoolean("RadarP", false));
        assertFalse(dialog.isShowing());
        assertEquals(2, radar.geoPoints.size());
        assertEquals(40.1, radar.geoPoints.get(0).getLatitude(), 1e-6);
        MapView map = (MapView) radar.findViewById(R.id.mapview);
        assertEquals(1, map.getOverlayManager().size());
        assertTrue(map.getOverlayManager().get(0) instanceof FlightPositionOverlay);
    }
}

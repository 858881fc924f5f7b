package com.norsabex.android.msky.activity.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.ShadowZoomButtonsController;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.activity.skypeas.SkypeasConvertCentreActivity;
import com.norsabex.android.msky.data.PreferenceData;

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
import org.robolectric.shadows.ShadowActivity;

import server.standin.ServerStandIn;

/**
 * The flight radar (opened from the airport home with the airport's "cityCode"): the map opens on the
 * city; the server grants the radar access (310111), it is kept, and the flight-number search opens
 * (request 1); without access the exchange entry shows and opens the points exchange.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowZoomButtonsController.class)
public class RadarActivityTest {

    private ServerStandIn server;
    private File data;

    @Before
    public void start() throws Exception {
        TravelTestStart.init();
        UserSession.initialized = true;
        AppSession.sessionId = "run-session";
        PreferenceData.putBoolean("RadarP", false);
        UmeDbHelper.getDb().execSQL("INSERT OR REPLACE INTO T_CITYCODE (C_CITYCODE, C_CNBABLA, C_CITYNAME, C_X, C_Y, C_ISUSE) VALUES (?, ?, ?, ?, ?, 1)",
                new Object[] { "PEK", "首都", "北京", "116.58", "40.08" });
        data = Files.createTempDirectory("radar").toFile();
        TravelTestStart.answer(data, "310111", "{\"havecode\":1}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void stop() {
        server.stop();
        UserSession.initialized = false;
        AppSession.sessionId = null;
        PreferenceData.putBoolean("RadarP", false);
    }

    private RadarActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadarActivity.class).putExtra("cityCode", "PEK");
        return Robolectric.buildActivity(RadarActivity.class, intent).setup().get();
    }

    @Test
    public void accessGrantedOpensTheFlightSearch() throws Exception {
        RadarActivity radar = open();
        ShadowActivity screen = shadowOf(radar);
        for (int i = 0; i < 200 && !PreferenceData.getBoolean("RadarP", false); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(PreferenceData.getBoolean("RadarP", false));
        assertFalse(radar.isFinishing());

        radar.findViewById(R.id.search_flightbycode).performClick();
        ShadowActivity.IntentForResult search = screen.getNextStartedActivityForResult();
        assertEquals(RadarSearchByCodeActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(1, search.requestCode);
    }

    @Test
    public void withoutAccessTheExchangeEntryOpensThePointsExchange() throws Exception {
        TravelTestStart.answer(data, "310111", "{\"havecode\":0}");
        RadarActivity radar = open();
        for (int i = 0; i < 200 && radar.findViewById(R.id.exchange_layout) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        radar.findViewById(R.id.module_skypeas).performClick();
        assertEquals(SkypeasConvertCentreActivity.class.getName(),
                shadowOf(radar).getNextStartedActivity().getComponent().getClassName());
    }
}

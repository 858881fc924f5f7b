package com.norsabex.android.msky.airport.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.airport.AirportTestStart;
import com.norsabex.android.msky.airport.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;

import server.standin.ServerStandIn;

/**
 * The airport radar, opened for a city: a signed-out user of the free version is sent to login
 * and the radar closes; a signed-in user with radar access opens the flight-number search from
 * the title bar (request 1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GdRadarActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        AirportTestStart.init();
        UmeDbHelper.getDb().execSQL("INSERT INTO T_CITYCODE (C_CITYCODE, C_CNBABLA, C_CITYNAME, C_X, C_Y, C_ISUSE) VALUES (?, ?, ?, ?, ?, 1)",
                new Object[] { "PEK", "首都", "北京", "116.58", "40.08" });
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, Files.createTempDirectory("radar").toFile());
    }

    @After
    public void tearDown() {
        server.stop();
        MMKVWrapper.getMultiInstance().putString("sid", "");
        PreferenceData.putMQCBoolean("RadarP", false);
    }

    private static Intent forCity() {
        return new Intent(RuntimeEnvironment.getApplication(), GdRadarActivity.class).putExtra("cityCode", "PEK");
    }

    @Test
    public void signedOutGoesToLoginAndAccessOpensTheFlightSearch() {
        MMKVWrapper.getMultiInstance().putString("sid", "");
        // A screen that finishes in onCreate is not resumed.
        GdRadarActivity signedOut = Robolectric.buildActivity(GdRadarActivity.class, forCity()).create().get();
        assertTrue(signedOut.isFinishing());
        assertEquals(UmeClass.LOGIN, shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

        MMKVWrapper.getMultiInstance().putString("sid", "sid-signed-in");
        PreferenceData.putMQCBoolean("RadarP", true);
        GdRadarActivity radar = Robolectric.buildActivity(GdRadarActivity.class, forCity()).setup().get();
        assertTrue(!radar.isFinishing());
        radar.findViewById(R.id.titlebar_iv2).performClick();
        Intent search = shadowOf(radar).getNextStartedActivityForResult().intent;
        assertEquals(RadarSearchByCodeActivity.class.getName(), search.getComponent().getClassName());
    }
}

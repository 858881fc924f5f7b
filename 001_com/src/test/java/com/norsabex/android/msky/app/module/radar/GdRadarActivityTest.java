package com.norsabex.android.msky.app.module.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.activity.TravelTestStart;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.module.login.LoginActivity;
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
import org.robolectric.annotation.Config;

import server.standin.ServerStandIn;

/**
 * The module airport radar, opened for a city: a signed-out user of the free version is sent to
 * login and the radar closes; a signed-in user with radar access sees the planes around the
 * city (1060025) counted and drawn, and the title bar opens the flight-number search (request 1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GdRadarActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        TravelTestStart.init();
        UmeDbHelper.getDb().execSQL("INSERT INTO T_CITYCODE (C_CITYCODE, C_CNBABLA, C_CITYNAME, C_X, C_Y, C_ISUSE) VALUES (?, ?, ?, ?, ?, 1)",
                new Object[] { "PEK", "首都", "北京", "116.58", "40.08" });
        File data = Files.createTempDirectory("module-radar").toFile();
        TravelTestStart.answer(data, "query", "{\"planePathList\":{\"CA1501\":{\"flightNo\":\"CA1501\",\"deptCityCode\":\"PEK\","
                + "\"destCityCode\":\"SHA\",\"planePositionList\":[{\"time\":1,\"latitude\":40.1,\"longitude\":116.6},"
                + "{\"time\":2,\"latitude\":39.9,\"longitude\":116.9}]}}}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
        MMKVWrapper.getMultiInstance().putString("sid", "");
        PreferenceUtils.putBoolean("RadarP", false);
    }

    private static Intent forCity() {
        return new Intent(RuntimeEnvironment.getApplication(), GdRadarActivity.class).putExtra("cityCode", "PEK");
    }

    @Test
    public void signedOutGoesToLoginAndAccessShowsThePlanes() throws Exception {
        MMKVWrapper.getMultiInstance().putString("sid", "");
        GdRadarActivity signedOut = Robolectric.buildActivity(GdRadarActivity.class, forCity()).create().get();
        assertTrue(signedOut.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

        MMKVWrapper.getMultiInstance().putString("sid", "12345$signed-in");
        PreferenceUtils.putBoolean("RadarP", true);
        GdRadarActivity radar = Robolectric.buildActivity(GdRadarActivity.class, forCity()).setup().get();
        TextView count = (TextView) radar.findViewById(R.id.flightnum);
        for (int i = 0; i < 200 && (radar.planePaths == null || radar.planePaths.isEmpty()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(radar.isRadarPermitted());
        assertEquals("屏幕中共有1架飞机", count.getText().toString());
        assertEquals("CA1501", radar.planePaths.get(0).getFlightNo());

        radar.findViewById(R.id.titlebar_iv2).performClick();
        Intent search = shadowOf(radar).getNextStartedActivityForResult().intent;
        assertEquals(RadarSearchByCodeActivity.class.getName(), search.getComponent().getClassName());
    }

    @Test
    public void theRadarASignedOutUserLeavesCloses() {
        MMKVWrapper.getMultiInstance().putString("sid", "");
        GdRadarActivity signedOut = Robolectric.buildActivity(GdRadarActivity.class, forCity()).create().destroy().get();
        assertTrue(signedOut.isDestroyed());
    }
}

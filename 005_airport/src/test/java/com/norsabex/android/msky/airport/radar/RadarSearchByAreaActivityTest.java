package com.norsabex.android.msky.airport.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.norsabex.android.msky.airport.AirportTestStart;
import com.norsabex.android.msky.airport.R;
import com.norsabex.android.msky.business.SelectCityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.standin.ServerStandIn;

/**
 * The radar's route search, opened by the radar for request 2: both ends are picked in the city
 * picker (and remembered); the search (1060027) hands the route's paths to the radar and returns
 * the two cities.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RadarSearchByAreaActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        AirportTestStart.init();
        PreferenceData.putMQCString("RadarStartCityName", "");
        PreferenceData.putMQCString("RadarEndCityName", "");
        File data = Files.createTempDirectory("radar-area").toFile();
        AirportTestStart.answer(data, "1060027", "{\"planePathList\":{},\"error\":\"\"}");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
    }

    @After
    public void tearDown() {
        server.stop();
        GdRadarActivity.regionRuler = null;
    }

    private static Intent picked(String code, String airport) {
        CityData city = new CityData();
        city.setCityCode(code);
        city.setAirport(airport);
        return new Intent().putExtra("city", city);
    }

    @Test
    public void thePickedRouteIsSearchedAndReturned() throws Exception {
        RadarSearchByAreaActivity activity = Robolectric.buildActivity(RadarSearchByAreaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RadarSearchByAreaActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Both rows and the button show their words with a height (bare Views took the screen before).
        assertEquals("起始城市", ((TextView) activity.findViewById(R.id.tv_startCityName)).getHint().toString());
        assertEquals("到达城市", ((TextView) activity.findViewById(R.id.tv_endCityName)).getHint().toString());
        Button search = (Button) activity.findViewById(R.id.btn_search);
        assertEquals("查询航线", search.getText().toString());
        assertTrue(activity.findViewById(R.id.ll_endCity).getHeight() > 0 && search.getHeight() > 0);

        activity.findViewById(R.id.ll_startCity).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectCityActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked("SHA", "虹桥"));
        activity.findViewById(R.id.ll_endCity).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, picked("PEK", "首都"));

        assertEquals("虹桥", ((TextView) activity.findViewById(R.id.tv_startCityName)).getText().toString());
        assertEquals("首都", ((TextView) activity.findViewById(R.id.tv_endCityName)).getText().toString());
        assertEquals("PEK", PreferenceData.getMQCString("RadarEndCityCode", ""));

        activity.findViewById(R.id.btn_search).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("SHA", result.getStringExtra("startCity"));
        assertEquals("PEK", result.getStringExtra("endCity"));
        assertNotNull(GdRadarActivity.regionRuler);
    }

    @Test
    public void theRememberedRouteIsSearchedAgain() throws Exception {
        PreferenceData.putMQCString("RadarStartCityName", "虹桥");
        PreferenceData.putMQCString("RadarStartCityCode", "SHA");
        PreferenceData.putMQCString("RadarEndCityName", "首都");
        PreferenceData.putMQCString("RadarEndCityCode", "PEK");
        RadarSearchByAreaActivity activity = Robolectric.buildActivity(RadarSearchByAreaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RadarSearchByAreaActivity.class)).setup().get();

        activity.findViewById(R.id.btn_search).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("SHA", result.getStringExtra("startCity"));
        assertEquals("PEK", result.getStringExtra("endCity"));
    }
}

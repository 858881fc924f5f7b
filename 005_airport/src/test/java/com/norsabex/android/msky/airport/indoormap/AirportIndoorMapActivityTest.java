package com.norsabex.android.msky.airport.indoormap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cAirportIndoorMapBean;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.airport.AirportTestStart;
import com.norsabex.android.msky.airport.R;
import com.norsabex.android.msky.business.Airport;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.standin.ServerStandIn;

/**
 * The airport indoor map, as the airport and flight screens open it (Airport.openIndoorMap with the
 * map bean): with no OpenGL ES 2 on the device it only says so and builds no map; with it, the
 * airport page's map (type 1) asks for the airport's terminals (1070001) and offers them in the
 * title bar, the first one chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirportIndoorMapActivityTest {

    private static Intent opened(int type) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        S2cAirportIndoorMapBean bean = new S2cAirportIndoorMapBean();
        bean.setCityCode("PEK");
        bean.setType(type);
        Airport.openIndoorMap(caller, bean, null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(UmeClass.AIRPORT_INDOOR, intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void saysTheDeviceCannotShowTheMapWithoutOpenGlEs2() {
        AirportTestStart.init();

        AirportIndoorMapActivity activity = Robolectric.buildActivity(AirportIndoorMapActivity.class, opened(0)).setup().get();

        assertEquals("该设备不支持 OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.indoor_search_edittext) == null);
    }

    @Test
    public void backClosesTheScreenWithoutOpenGlEs2() {
        AirportTestStart.init();
        AirportIndoorMapActivity activity = Robolectric.buildActivity(AirportIndoorMapActivity.class, opened(0)).setup().get();

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAirportMapOffersTheAirportsTerminals() throws Exception {
        AirportTestStart.init();
        AirportTestStart.addCity("PEK", "首都", "北京");
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        File data = Files.createTempDirectory("indoor").toFile();
        AirportTestStart.answer(data, "1070001", "{\"status\":1,\"terminalList\":["
                + "{\"umeTerm\":\"T2\",\"poiId\":\"B000A8\"},{\"umeTerm\":\"T3\",\"poiId\":\"B000A9\"}]}");
        ServerStandIn server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT, data);
        try {
            AirportIndoorMapActivity activity = Robolectric.buildActivity(AirportIndoorMapActivity.class, opened(1)).setup().get();
            TextView terminal = (TextView) activity.findViewById(R.id.titlebar_tv_right);
            for (int i = 0; i < 200 && !"T2".equals(terminal.getText().toString()); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }

            assertEquals("北京机场", ((TextView) activity.findViewById(R.id.titlebar_tv_center_title)).getText().toString());
            assertEquals("T2", terminal.getText().toString());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.indoor_search_edittext).getVisibility());
        } finally {
            server.stop();
        }
    }
}

package com.norsabex.android.msky.business.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.braranor.android.lib.common.storage.PreferenceData;
import com.norsabex.android.msky.business.BusinessTestStart;
import com.norsabex.android.msky.offline.AirplaneModeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The airplane mode receiver as the in-flight map page registers it: the system's airplane mode
 * and location provider broadcasts reach the page as mode on/off and GPS on/off, read from the
 * current settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirplaneModeReceiverTest {

    @Before
    public void setUp() {
        BusinessTestStart.init();
        PreferenceData.putMQCBoolean("has_in_offline_mode", true);
        PreferenceData.putMQCString("current_trip", "{\"tpm\":\"1088\",\"flyTime\":\"130\","
                + "\"parameter\":{\"activityId\":\"12\",\"flightNo\":\"MU5101\",\"deptCode\":\"SHA\",\"destCode\":\"PEK\"},"
                + "\"flightRoute\":{\"flightStopList\":["
                + "{\"cityName\":\"上海\",\"lat\":\"31.19\",\"lon\":\"121.33\"},"
                + "{\"cityName\":\"北京\",\"lat\":\"40.08\",\"lon\":\"116.58\"}]}}");
    }

    @After
    public void tearDown() {
        PreferenceData.putMQCBoolean("has_in_offline_mode", false);
        PreferenceData.putMQCString("current_trip", "");
    }

    @Test
    public void airplaneModeAndGpsChangesReachThePage() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<AirplaneModeActivity> controller = Robolectric.buildActivity(AirplaneModeActivity.class).setup();

        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        app.sendBroadcast(new Intent("android.intent.action.AIRPLANE_MODE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("飞行模式开启", ShadowToast.getTextOfLatestToast());

        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        app.sendBroadcast(new Intent("android.intent.action.AIRPLANE_MODE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("飞行模式关闭", ShadowToast.getTextOfLatestToast());

        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        app.sendBroadcast(new Intent("android.location.PROVIDERS_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GPS关闭", ShadowToast.getTextOfLatestToast());

        controller.pause().stop().destroy();
    }
}

package com.norsabex.android.msky.airport.indoormap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.braranor.android.lib.common.s2c.S2cAirportIndoorMapBean;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.airport.AirportTestStart;
import com.norsabex.android.msky.business.Airport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The airport indoor map, as the airport and flight screens open it (Airport.openIndoorMap with the
 * map bean): with no OpenGL ES 2 map engine on the device it only says so and builds no map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirportIndoorMapActivityTest {

    @Test
    public void saysTheDeviceCannotShowTheMapWithoutOpenGlEs2() {
        AirportTestStart.init();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        S2cAirportIndoorMapBean bean = new S2cAirportIndoorMapBean();
        bean.setCityCode("PEK");
        Airport.openIndoorMap(caller, bean, null);
        Intent opened = shadowOf(caller).getNextStartedActivity();
        assertEquals(UmeClass.AIRPORT_INDOOR, opened.getComponent().getClassName());

        AirportIndoorMapActivity activity = Robolectric.buildActivity(AirportIndoorMapActivity.class, opened).setup().get();

        assertEquals("该设备不支持 OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(com.norsabex.android.msky.airport.R.id.indoor_search_edittext) == null);
    }
}

package com.norsabex.android.msky.app.flight;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The flight detail opens the previous flights of the plane with its flight ("data"). The request
 * (1060030) must be signed over the airport, flight, plane, schedule and date; a flight without a
 * scheduled time cannot be signed, so the screen says the client's data is wrong and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreFlightActivityTest {

    @Before
    public void initApplication() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
    }

    @Test
    public void aFlightWithoutScheduleIsNotSent() {
        S2cFlightStatusBean flight = new S2cFlightStatusBean();
        flight.setFlightNo("MU5101");
        flight.setDeptFlightDate("2026-12-20");
        flight.setPlaneRegNo("B-1234");
        flight.setDeptCityCode("PEK");
        flight.setDestCityCode("SHA");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreFlightActivity.class);
        intent.putExtra("data", flight);
        Robolectric.buildActivity(PreFlightActivity.class, intent).setup();

        assertEquals("客户端数据错误", ShadowToast.getTextOfLatestToast());
    }
}

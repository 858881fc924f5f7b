package com.norsabex.android.msky.app.flight;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umeutils.UmeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The other version of the flight detail, opened with the flight found ("data"): it shows the
 * flight's distance, flying time and meal, a dash for what the flight does not say.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightDetailActivityNewTest {

    @Test
    public void showsTheFlightsRouteFacts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UmeUtils.init(app);
        MMKVWrapper.init(app, app.getPackageName());
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        S2cFlightStatusBean flight = new S2cFlightStatusBean();
        flight.setFlightNo("MU5101");
        flight.setDeptFlightDate("2026-12-15");
        flight.setDistanceDesc("1088公里");
        flight.setFlyTimeDesc("2小时15分");
        flight.setLandPos(false);
        flight.setPreFlightShowFlag(false);
        Intent intent = new Intent(app, FlightDetailActivityNew.class);
        intent.putExtra("data", flight);

        FlightDetailActivityNew activity = Robolectric.buildActivity(FlightDetailActivityNew.class, intent).setup().get();

        assertEquals("1088公里", ((TextView) activity.findViewById(R.id.flight_detail_mileage_tv)).getText().toString());
        assertEquals("2小时15分", ((TextView) activity.findViewById(R.id.flight_detail_time_tv)).getText().toString());
        assertEquals("--", ((TextView) activity.findViewById(R.id.flight_detail_meal_tv)).getText().toString());
    }
}

package com.norsabex.android.msky.app.flight;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.C2sSearchCloseFlights;
import com.braranor.android.lib.common.s2c.S2cSearchTKFly;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.google.gson.Gson;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The flight status hands the fares of flights close to a route ("data", "request_tk",
 * "request_date") to the result screen: it counts all of them; switching off flights with stops
 * leaves only the non-stop ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchCloseFlightsResultActivityTest {

    @Before
    public void initApplication() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
    }

    @Test
    public void countsTheFlightsAndHidesThoseWithStops() {
        C2sSearchCloseFlights request = new C2sSearchCloseFlights();
        request.setRbeg3code("PEK");
        request.setRend3code("SHA");
        request.setRflightdate("20261220");
        S2cSearchTKFly fares = new Gson().fromJson("{\"parray\":["
                + "{\"pflynum\":\"MU5101\",\"pprice\":\"900\",\"pbegtime\":\"08:00\",\"stop\":\"0\"},"
                + "{\"pflynum\":\"CA1502\",\"pprice\":\"700\",\"pbegtime\":\"09:00\",\"stop\":\"1\"},"
                + "{\"pflynum\":\"CZ3101\",\"pprice\":\"800\",\"pbegtime\":\"10:00\",\"stop\":\"0\"}]}", S2cSearchTKFly.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCloseFlightsResultActivity.class);
        intent.putExtra("data", fares);
        intent.putExtra("request_tk", request);
        intent.putExtra("request_date", "20261220");
        SearchCloseFlightsResultActivity activity =
                Robolectric.buildActivity(SearchCloseFlightsResultActivity.class, intent).setup().get();
        TextView count = (TextView) activity.findViewById(R.id.sumitemstext);

        assertEquals("共3个结果", count.getText().toString());
        ((CompoundButton) activity.findViewById(R.id.sb_switch)).setChecked(false);
        assertEquals("共2个结果", count.getText().toString());
    }
}

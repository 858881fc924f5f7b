package com.norsabex.android.msky.app.flight;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByArea;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.google.gson.Gson;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * UmeClass.FLIGHT with the flights found between two cities ("data", the date, the cities): titled
 * after the cities, it pages the flights nine a page, with one indicator point a page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightActivityTest {

    @Before
    public void initApplication() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
    }

    @Test
    public void pagesTheFlightsBetweenTheCities() {
        StringBuilder json = new StringBuilder("{\"pcont\":[");
        for (int i = 0; i < 11; i++) {
            json.append(i == 0 ? "" : ",").append("{\"pflycode\":\"MU51").append(10 + i)
                    .append("\",\"pplantime1\":\"").append(10 + i).append(":00\"}");
        }
        S2cSearchFlyByArea found = new Gson().fromJson(json.append("]}").toString(), S2cSearchFlyByArea.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", found);
        bundle.putString("date", "20261220");
        bundle.putString("city1_code", "PEK");
        bundle.putString("city2_code", "SHA");
        bundle.putString("city1_name", "Beijing");
        bundle.putString("city2_name", "Shanghai");
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.FLIGHT);
        intent.putExtras(bundle);
        FlightActivity activity = Robolectric.buildActivity(FlightActivity.class, intent).setup().get();

        assertEquals("Beijing - Shanghai", ((TextView) activity.findViewById(
                com.braranor.android.lib.common.R.id.titlebar_tv_center_title)).getText().toString());
        ListView page = (ListView) ((ViewFlipper) activity.findViewById(R.id.flightnews_listview)).getCurrentView();
        assertEquals(9, page.getAdapter().getCount());
        assertEquals("MU5110", ((Map<?, ?>) page.getAdapter().getItem(0)).get("local_flight_num"));
        assertEquals(2, ((android.view.ViewGroup) activity.findViewById(R.id.flightnews_points)).getChildCount());
    }

    @Test
    public void listsTheFlightsWhenOneHasNoFlightNumber() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", new Gson().fromJson(
                "{\"pcont\":[{\"pflycode\":null,\"pplantime1\":\"09:00\"},{\"pflycode\":\"MU5110\"}]}", S2cSearchFlyByArea.class));
        bundle.putString("date", "20261220");
        bundle.putString("city1_code", "PEK");
        bundle.putString("city2_code", "SHA");
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), UmeClass.FLIGHT);
        intent.putExtras(bundle);
        FlightActivity activity = Robolectric.buildActivity(FlightActivity.class, intent).setup().get();

        ListView page = (ListView) ((ViewFlipper) activity.findViewById(R.id.flightnews_listview)).getCurrentView();
        assertEquals(2, page.getAdapter().getCount());
    }
}

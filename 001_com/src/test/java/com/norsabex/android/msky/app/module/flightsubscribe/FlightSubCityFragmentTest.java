package com.norsabex.android.msky.app.module.flightsubscribe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByArea;
import com.google.gson.Gson;
import com.norsabex.android.msky.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The module's city-pair tab of the quick follow search: with no history the form offers
 * 北京首都-上海虹桥; the search's answer (300028; the request needs the native key, so the answer is
 * handed to its callback) opens the module's result page with the flights, the cities and the day,
 * and the route is kept in the history shown under the form.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightSubCityFragmentTest {

    @Test
    public void foundFlightsOpenTheResultAndTheRouteIsRemembered() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FlightSubCityFragment fragment = new FlightSubCityFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals("北京首都", fragment.leaveCityView.getText().toString());
        assertEquals("上海虹桥", fragment.arrivalCityView.getText().toString());

        fragment.travelDate = "2026-12-20";
        S2cSearchFlyByArea found = new Gson().fromJson(
                "{\"pcont\":[{\"pflycode\":\"MU5101\",\"pairport1\":\"PEK\",\"pairport2\":\"SHA\"}]}", S2cSearchFlyByArea.class);
        new SearchCityCallBack(fragment).onSuccess(found, "");

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(FasterSubRearchResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("type", -1));
        assertEquals("PEK", opened.getStringExtra("city1_code"));
        assertEquals("上海虹桥", opened.getStringExtra("city2_name"));
        assertEquals("2026-12-20", opened.getStringExtra("date"));
        assertEquals("PEK-北京首都-SHA-上海虹桥", PreferenceUtils.getString("flight_city", ""));

        fragment.onResume();
        assertEquals(1, fragment.recordCities.size());
        assertEquals("北京首都-上海虹桥", fragment.recordCities.get(0));
    }
}

package com.norsabex.android.msky.app.module.homepage.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The older flight-status city search restores the last searched route from the kept searches,
 * lists them, and a tapped record becomes the route. (Searches carry the native request key and are
 * not run here.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeFlightCityFragmentTest {

    @Test
    public void restoresTheLastRouteAndTakesATappedRecord() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        PreferenceStorage.putString("flight_city", "FOC-福州-SHA-上海,WUH-武汉-PEK-北京");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFlightCityFragment fragment = new HomeFlightCityFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView leave = (TextView) host.findViewById(R.id.flight_dynamics_leave);
        TextView arrival = (TextView) host.findViewById(R.id.flight_dynamics_arrival);
        assertEquals("福州", leave.getText().toString());
        assertEquals("上海", arrival.getText().toString());

        ListView records = (ListView) host.findViewById(R.id.lv_search_record);
        assertEquals(2, records.getAdapter().getCount());
        records.performItemClick(null, 1, 1);

        assertEquals("武汉", leave.getText().toString());
        assertEquals("北京", arrival.getText().toString());
        assertEquals("WUH", fragment.departureCode);
        assertEquals("PEK", fragment.arrivalCode);
    }
}

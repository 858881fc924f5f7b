package com.norsabex.android.msky.app.module.flightsubscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.flight.FlightSubCityFragment;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.service.homepage.fragment.HomeFlightNumberFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The older quick subscribe search: the flight-number tab first, then the departure/arrival city tab,
 * titled from home_flight_list_category_list_name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FasterSubSearchActivityTest {

    @Test
    public void showsTheNumberTabThenTheCityTab() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);

        FasterSubSearchActivity activity = Robolectric.buildActivity(FasterSubSearchActivity.class).setup().get();
        FragmentPagerAdapter adapter =
                (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.fragment_view_pager)).getAdapter();

        String[] names = app.getResources().getStringArray(R.array.home_flight_list_category_list_name);
        assertEquals(2, adapter.getCount());
        assertEquals(names[0], adapter.getPageTitle(0).toString());
        assertEquals(names[1], adapter.getPageTitle(1).toString());
        assertTrue(adapter.getItem(0) instanceof HomeFlightNumberFragment);
        assertTrue(adapter.getItem(1) instanceof FlightSubCityFragment);
    }
}

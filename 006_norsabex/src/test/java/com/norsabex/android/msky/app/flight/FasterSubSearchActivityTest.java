package com.norsabex.android.msky.app.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.service.homepage.fragment.HomeFlightNumberFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The followed-flights list's "+" opens the quick search: two tabs, by flight number (first) and by
 * departure and arrival city, each its own search page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FasterSubSearchActivityTest {

    @Before
    public void initApplication() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        UmeDbHelper.init(app);
        UmeSystem.init(app, true);
        UmeSystem.base_url = app.getString(com.braranor.android.lib.common.R.string.base_url);
    }

    @Test
    public void offersTheFlightNumberAndTheCitySearch() {
        FasterSubSearchActivity activity = Robolectric.buildActivity(FasterSubSearchActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.fragment_view_pager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();

        assertEquals(2, adapter.getCount());
        assertEquals("航班号", adapter.getPageTitle(0).toString());
        assertEquals("起降地", adapter.getPageTitle(1).toString());
        assertTrue(adapter.getItem(0) instanceof HomeFlightNumberFragment);
        assertTrue(adapter.getItem(1) instanceof FlightSubCityFragment);
    }
}

package com.norsabex.android.msky.app.module.homepage.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The older flight-status tab pages between the search by flight number and the search by cities. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeFlightStatusFragmentTest {

    @Test
    public void pagesBetweenTheNumberAndTheCitySearch() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVWrapper.init(app, app.getPackageName());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFlightStatusFragment()).commitNow();

        ViewPager pager = (ViewPager) host.findViewById(R.id.flight_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(com.norsabex.android.msky.service.homepage.fragment.HomeFlightCityFragment.class,
                pager.getAdapter().instantiateItem(pager, 1).getClass());
    }
}

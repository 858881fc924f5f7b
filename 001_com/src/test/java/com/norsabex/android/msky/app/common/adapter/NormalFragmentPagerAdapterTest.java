package com.norsabex.android.msky.app.common.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A subclass of the pager adapter on a view pager shows its first fragment and its titles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NormalFragmentPagerAdapterTest {

    @Test
    public void pagerShowsTheGivenFragments() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        pager.setId(0x7f7f0001);
        host.setContentView(pager);
        List<Fragment> pages = Arrays.asList(new Fragment(), new Fragment());
        NormalFragmentPagerAdapter adapter = new NormalFragmentPagerAdapter(
                host.getSupportFragmentManager(), pages, Arrays.asList("one", "two")) {};
        pager.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, adapter.getCount());
        assertTrue(pages.get(0).isAdded());
        assertEquals("two", adapter.getPageTitle(1));
    }
}

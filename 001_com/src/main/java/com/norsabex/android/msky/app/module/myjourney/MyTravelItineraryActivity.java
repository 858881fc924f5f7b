/*
 * Hosts two tabs for one flight: the email page (FlightSendEmailFragment) and the itinerary record
 * (FlightItineraryFragment). onCreate reads "tktNo" and "travelInfo" from the intent, hands each
 * fragment its value in its own argument Bundle, and takes the tab titles from two string arrays.
 * setupPager wires them into a ViewPager with a SmartTabLayout, and opening the screen clears the
 * "ItineraryNewFlag" preference.
 */
package com.norsabex.android.msky.app.module.myjourney;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.HomeFragmentPagerAdapter;
import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.s2c.S2cTravelSub;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看我的行程单
 */
public class MyTravelItineraryActivity extends AbstractActivity {
    private String tktNo;
    private S2cTravelSub travelInfo;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private BaseFragment emailFragment;
    private BaseFragment itineraryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_info_itinerary);

        initTitleBar();
        // Without extras, both values stay null and the fragments receive null arguments.
        if (getIntent().getExtras() != null) {
            tktNo = getIntent().getStringExtra("tktNo");
            travelInfo = (S2cTravelSub) getIntent().getSerializableExtra("travelInfo");
        }
        initPages();
        //标记为行程单已查看
        PreferenceUtils.putBoolean("ItineraryNewFlag", false);
    }

    private void initTitleBar() {
        CommonTitleBar bar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        bar.setReturnOrRefreshClick(systemBack);
        bar.setReturn(true);
        bar.setLogoVisible(false);
        bar.setTitle("乘机信息");
    }

    private void initPages() {
        tabLayout = (SmartTabLayout) findViewById(R.id.fragment_tab_smart);
        viewPager = (ViewPager) findViewById(R.id.fragment_view_pager);

        List<BaseFragment> fragments = new ArrayList<BaseFragment>();

        // The order of fragments must match categoryList: index 0 is the email page and index 1
        // the itinerary page.
        emailFragment = new FlightSendEmailFragment();
        Bundle bundlein = new Bundle();
        bundlein.putSerializable("travelInfo", travelInfo);
        emailFragment.setArguments(bundlein);
        fragments.add(emailFragment);

        itineraryFragment = new FlightItineraryFragment();
        Bundle bundler = new Bundle();
        // Stored with putSerializable, but FlightItineraryFragment reads it back with getString;
        // that works because the stored value is a String.
        bundler.putSerializable("tktNo", tktNo);
        itineraryFragment.setArguments(bundler);
        fragments.add(itineraryFragment);

        List<BaseEntity> categoryList = new ArrayList<BaseEntity>();
        // Both arrays need at least two entries, because indexes 0 and 1 are read directly.
        String[] categoryIdArr = getResources().getStringArray(R.array.home_fragment_category_list_id);
        String[] categoryNameArr = getResources().getStringArray(R.array.travel_itinerary_category_list_name);

        BaseEntity ime = new BaseEntity(categoryIdArr[0], categoryNameArr[0]);
        categoryList.add(ime);

        BaseEntity lost = new BaseEntity(categoryIdArr[1], categoryNameArr[1]);
        categoryList.add(lost);
        setupPager(categoryList, fragments);
    }

    public void setupPager(List<BaseEntity> categoryList, List<BaseFragment> fragments) {
        // An empty title list leaves the pager without an adapter.
        if (categoryList == null || categoryList.isEmpty()) return;

        // A limit equal to the page count (2) keeps both fragments alive, so switching tabs does
        // not recreate them or repeat their requests.
        viewPager.setOffscreenPageLimit(categoryList.size());
        HomeFragmentPagerAdapter pagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(),
                categoryList, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // The listener gets the same fragment list as the adapter, so a page index maps to the
        // right fragment.
        tabLayout.setOnPageChangeListener(new ItineraryPageChangeListener(this, fragments));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the activity's references to both fragments once it is destroyed.
        emailFragment = null;
        itineraryFragment = null;
    }


}

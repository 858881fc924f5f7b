/*
 * Offers two flight search tabs in a ViewPager under a SmartTabLayout: a flight-number fragment
 * and a city fragment, labelled by the first two entries of a string array. initData must run
 * before initViews, because initViews sizes the pager and builds its adapter from the lists
 * initData fills.
 */
package com.norsabex.android.msky.app.flight;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.entity.BaseEntity;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.norsabex.android.msky.app.flight.adapter.FlightAttSubPagerAdapter;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 更快的订阅查询
 */
public class FasterSubSearchActivity extends AbstractActivity {

    private SmartTabLayout tabLayout;
    private CommonTitleBar titleBar;
    private ViewPager viewPager;
    private List<BaseEntity> entities;
    private List<BaseFragment> fragments;

    private FlightSubNumberFragment numberFragment;
    private FlightSubCityFragment cityFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_subscribe_layout);
        initData();
        initViews();
    }

    private void initViews() {
        titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("查询航班");
        tabLayout = (SmartTabLayout) findViewById(R.id.fragment_tab_smart);
        viewPager = (ViewPager) findViewById(R.id.fragment_view_pager);
        // The offscreen limit equals the tab count, 2 here, so neither fragment's view is
        // destroyed when the user switches tabs.
        viewPager.setOffscreenPageLimit(entities.size());
        viewPager.setAdapter(new FlightAttSubPagerAdapter(getSupportFragmentManager(),entities,fragments));
        tabLayout.setViewPager(viewPager);
    }

    private void initData() {
        entities = new ArrayList<>();
        String[] tabs = getResources().getStringArray(R.array.home_flight_list_category_list_name);
        // Entities and fragments pair up by index: tab 0 is the number fragment and tab 1 the city
        // fragment, so the string array needs at least two entries.
        entities.add(new BaseEntity(null,tabs[0]));
        entities.add(new BaseEntity(null,tabs[1]));
        fragments = new ArrayList<>();
        numberFragment = new FlightSubNumberFragment();
        cityFragment = new FlightSubCityFragment();
        fragments.add(numberFragment);
        fragments.add(cityFragment);
    }
}

/*
 * Hosts two tabs in a ViewPager: a flight-number search fragment and a city search fragment,
 * titled from the first two entries of a string array. initData builds the categories and
 * fragments lists in the same order, so index i of each belongs to the same page. It must run
 * before initView, which reads both lists to build the pager adapter and link the tab strip to it.
 */
package com.norsabex.android.msky.app.flight;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.norsabex.android.msky.app.flight.adapter.FlightAttSubPagerAdapter;
import com.norsabex.android.msky.service.homepage.fragment.HomeFlightNumberFragment;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速查询航班页
 */
public class FasterSubSearchActivity extends AbstractActivity {

    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private List<BaseEntity> categories;
    private List<BaseFragment> fragments;
    private CommonTitleBar titleBar;

    private HomeFlightNumberFragment numberFragment;
    private FlightSubCityFragment cityFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_subscribe_layout);
        initData();
        initView();
    }

    private void initView() {

        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("查询航班");

        tabLayout = (SmartTabLayout) findViewById(R.id.fragment_tab_smart);
        viewPager = (ViewPager) findViewById(R.id.fragment_view_pager);
        // The limit equals the tab count, which is 2, so both fragments stay created while the
        // user switches pages.
        viewPager.setOffscreenPageLimit(categories.size());
        viewPager.setAdapter(new FlightAttSubPagerAdapter(getSupportFragmentManager(), categories, fragments));
        tabLayout.setViewPager(viewPager);
    }

    private void initData() {
        categories = new ArrayList<>();
        // Reading indexes 0 and 1 requires the array to hold at least two names.
        String[] tabStrings = getResources().getStringArray(R.array.home_flight_list_category_list_name);
        categories.add(new BaseEntity(null, tabStrings[0]));
        categories.add(new BaseEntity(null, tabStrings[1]));

        fragments = new ArrayList<BaseFragment>();

        numberFragment = new HomeFlightNumberFragment();
        cityFragment = new FlightSubCityFragment();

        fragments.add(numberFragment);
        fragments.add(cityFragment);
    }

    public String getPageId() {
        return "106090";
    }

}

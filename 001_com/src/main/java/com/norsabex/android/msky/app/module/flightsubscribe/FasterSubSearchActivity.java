/*
 * Builds the quick-subscribe search screen: a title bar over a tab strip and a pager with two
 * pages, search by flight number and search by city. initData must run first, because initViews
 * reads the tab and fragment lists it fills. The tab labels are the first two entries of a string
 * array, paired by index with the number fragment and the city fragment.
 */
package com.norsabex.android.msky.app.module.flightsubscribe;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.flight.FlightSubCityFragment;
import com.norsabex.android.msky.app.flight.adapter.FlightAttSubPagerAdapter;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.service.homepage.fragment.HomeFlightNumberFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :快速订阅航班状态搜索页
 */

public class FasterSubSearchActivity extends AbstractActivity  {

	private ViewPager viewPager;

	private SmartTabLayout tabLayout;
	private List<BaseEntity> tabEntities;
	private List<BaseFragment> fragments;
	private HomeFlightNumberFragment numberFragment;
	private FlightSubCityFragment cityFragment;
	private CommonTitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_subscribe_layout);
		initData();
		initViews();
	}

	private void initViews(){

		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("查询航班");

		tabLayout = (SmartTabLayout) findViewById(R.id.fragment_tab_smart);
		viewPager = (ViewPager) findViewById(R.id.fragment_view_pager);

		// The limit equals the tab count (2), so both pages stay alive when the user switches
		// tabs.
		viewPager.setOffscreenPageLimit(tabEntities.size());

		FlightAttSubPagerAdapter adapter = new FlightAttSubPagerAdapter(getSupportFragmentManager(),tabEntities,fragments);
		viewPager.setAdapter(adapter);

		// Must follow setAdapter, as the tab strip builds its tabs from the pager's adapter.
		tabLayout.setViewPager(viewPager);
	}

	private void initData(){
		tabEntities = new ArrayList<>();
		String[] names = getResources().getStringArray(R.array.home_flight_list_category_list_name);
		tabEntities.add(new BaseEntity(null,names[0]));
		tabEntities.add(new BaseEntity(null,names[1]));
		fragments = new ArrayList<>();
		numberFragment = new HomeFlightNumberFragment();
		cityFragment = new FlightSubCityFragment();
		fragments.add(numberFragment);
		fragments.add(cityFragment);
	}

}

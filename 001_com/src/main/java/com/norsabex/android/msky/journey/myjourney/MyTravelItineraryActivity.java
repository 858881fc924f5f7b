/*
 * Screen with two tabbed pages for one trip: the itinerary-email fragment, which gets the
 * serialized travel record from the intent, and the itinerary fragment, which gets the ticket
 * number. onCreate sets up the title bar, reads both intent extras, builds the fragments and the
 * pager, and then stores false under "ItineraryNewFlag", so the flag is cleared on every visit.
 * Tab labels pair the first two entries of a shared category id array with this screen's own name
 * array.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.entity.BaseEntity;
import com.braranor.android.lib.common.s2c.S2cTravelSub;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.norsabex.android.msky.business.adapter.HomeFragmentPagerAdapter;
import com.norsabex.android.msky.journey.R;

import java.util.ArrayList;
import java.util.List;

public class MyTravelItineraryActivity extends AbstractActivity {

	private S2cTravelSub travelInfo = null;
	private String tktNo = null;
	private SmartTabLayout tabLayout = null;
	private ViewPager viewPager = null;
	private BaseFragment emailFragment = null;
	private BaseFragment itineraryFragment = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_info_itinerary);
		initTitleBar();
		// With no extras, both values stay null and are still passed on. The email fragment then
		// gets a bundle holding null, so it runs its load step but makes no request.
		if (getIntent().getExtras() != null) {
			tktNo = getIntent().getStringExtra("tktNo");
			travelInfo = (S2cTravelSub) getIntent().getSerializableExtra(
					"travelInfo");
		}
		initViews();
		PreferenceStorage.saveBoolean("ItineraryNewFlag", false);
	}

	private void initTitleBar() {
		CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		commonTitleBar.setReturnOrRefreshClick(systemBack);
		commonTitleBar.setReturn(true);
		commonTitleBar.setLogoVisible(false);
		commonTitleBar.setTitle("乘机信息");
	}

	private void initViews() {
		tabLayout = (SmartTabLayout) findViewById(R.id.fragment_tab_smart);
		viewPager = (ViewPager) findViewById(R.id.fragment_view_pager);
		List<BaseFragment> fragments = new ArrayList<BaseFragment>();
		emailFragment = new FlightSendEmailFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("travelInfo", travelInfo);
		emailFragment.setArguments(bundle);
		fragments.add(emailFragment);
		itineraryFragment = new FlightItineraryFragment();
		bundle = new Bundle();
		// The ticket number string is stored with putSerializable under "tktNo"; the receiving
		// fragment must read it with that key.
		bundle.putSerializable("tktNo", tktNo);
		itineraryFragment.setArguments(bundle);
		fragments.add(itineraryFragment);

		List<BaseEntity> tabCategoryIdList = new ArrayList<BaseEntity>();
		// Both arrays need at least two entries, because indexes 0 and 1 are read without a length
		// check. Entry i of each array labels fragment i.
		String[] categoryIdArr = getResources().getStringArray(
				R.array.home_fragment_category_list_id);
		String[] categoryNameArr = getResources().getStringArray(
				R.array.travel_itinerary_category_list_name);
		tabCategoryIdList
				.add(new BaseEntity(categoryIdArr[0], categoryNameArr[0]));
		tabCategoryIdList
				.add(new BaseEntity(categoryIdArr[1], categoryNameArr[1]));
		setupPager(tabCategoryIdList, fragments);
	}

	public void setupPager(List<BaseEntity> tabCategoryIdList,
			List<BaseFragment> fragments) {
		// A null or empty tab list leaves the pager without an adapter or tab binding.
		if (tabCategoryIdList != null && !tabCategoryIdList.isEmpty()) {
			// The limit equals the tab count, two here, so both fragments stay alive when
			// switching tabs and the email page keeps its typed address and support state.
			viewPager.setOffscreenPageLimit(tabCategoryIdList.size());
			viewPager
					.setAdapter(new HomeFragmentPagerAdapter(
							getSupportFragmentManager(), tabCategoryIdList,
							fragments));

			tabLayout.setViewPager(viewPager);
			// The listener gets the same fragment list as the adapter, so its page positions match
			// those fragments.
			tabLayout.setOnPageChangeListener(new TabPageChangeListener(this,
					fragments));
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		emailFragment=null;
		itineraryFragment=null;
	}
}

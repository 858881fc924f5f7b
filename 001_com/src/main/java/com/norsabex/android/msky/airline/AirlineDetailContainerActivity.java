/*
 * Hosts the airline detail pages as tabs in a ViewPager. readExtras stores the company code in
 * PreferenceStorage under "aircorp_code", where the fragments read it when they attach. A
 * TabPresenterImpl is then created with this activity and asked to load. onListLoaded builds the
 * pager adapter from the loaded entries and fragments and binds the tab strip to it. A "type"
 * extra of "phone" makes the second page the starting page.
 */
package com.norsabex.android.msky.airline;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.norsabex.android.msky.business.adapter.HomeFragmentPagerAdapter;
import com.norsabex.android.msky.business.presenter.AirportDataListener;
import com.norsabex.android.msky.business.presenter.FlightStatusPresenter;

import java.util.List;

public class AirlineDetailContainerActivity extends AbstractActivity implements AirportDataListener{

    private CommonTitleBar titleBar;

	private Context context;


	String corpCode ;
	private String corpName;



	/**
	 * fragment
	 */
	ViewPager viewPager;

	private SmartTabLayout tabLayout;

	private String placeholder = "";

	private boolean hasPlaneDetailData = false;
	/**
	 * 100 is the default. 200, set when the "type" extra is "phone", makes onListLoaded start on
	 * page index 1.
	 */
	private int type = 100;

	private FlightStatusPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate, which attaches restored fragments that read the
		// stored code, and before initTitleBar, so corpName is ready for the title.
		readExtras();
		super.onCreate(savedInstanceState);
		Logger.d("AirCorpDetailActivity", "onCreate()");
		this.context = this;
		this.setContentView(R.layout.airline_detail_container_activity);
		initTitleBar();
		initViews();
		// The views are looked up before the presenter loads, because onListLoaded needs viewPager
		// and tabLayout.
		presenter = new TabPresenterImpl(this, this);
		presenter.loadData();
	}

	private void initViews() {
		tabLayout = (SmartTabLayout) findViewById(R.id.fragment_tab_smart);
		viewPager = (ViewPager) findViewById(R.id.fragment_view_pager);
	}

	private void initTitleBar() {
		titleBar = (CommonTitleBar) this.findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		if (corpName != null) {
			titleBar.setTitle(corpName);
		}

	}

	/**
	 * 读取意图传参
	 */
	private boolean readExtras() {
		boolean hasCorpCode = false;
		Bundle bundle = this.getIntent().getExtras();

		if (bundle != null) {
            if (bundle.containsKey("aircorp_code")) {
            	hasCorpCode = true;
            	corpCode = bundle.getString("aircorp_code");
				corpName = bundle.getString("aircorp_name");
				// The code is persisted for the fragments. Without the extra, whatever value was
				// stored earlier stays in place.
				PreferenceStorage.putString("aircorp_code", corpCode);

			}
            
            if (bundle.containsKey("has_plane_detail_data")) {
            	this.hasPlaneDetailData = bundle.getBoolean("has_plane_detail_data");
            }

			if (bundle.containsKey("type")) {
				String type = bundle.getString("type");
				if (type != null && type.equals("phone")) {
					this.type =  200;
				}

			}
        }
		
		return hasCorpCode;
	}
	
	/**
	 * The presenter's result and message callbacks are left empty here.
	 */
	@Override
	public void onResult(int requestId, S2cParamInf result) {

	}

	@Override
	public void onMessage(String errMsg) {

	}

	@Override
	public void onListLoaded(List<BaseEntity> result , List<BaseFragment> fragments) {
		// A null or empty list leaves the pager without an adapter and the tab strip unbound.
		if (result == null || result.isEmpty()){
			return;
		}

		// Setting the offscreen limit to the tab count keeps every page alive. With 3 tabs the
		// limit is 3, so swiping never destroys a fragment.
		viewPager.setOffscreenPageLimit(result.size());
		viewPager.setAdapter(new HomeFragmentPagerAdapter(getSupportFragmentManager(),result, fragments));
		if (type == 200) {
			// Set before tabLayout.setViewPager so the strip starts on the chosen page. ViewPager
			// clamps the index when there is only one page.
			viewPager.setCurrentItem(1);
		}
		tabLayout.setViewPager(viewPager);
		tabLayout.setOnPageChangeListener(new TabPageChangeListener(this));
	}

}

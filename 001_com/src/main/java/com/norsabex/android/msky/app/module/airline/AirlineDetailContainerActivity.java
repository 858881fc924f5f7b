/*
 * Hosts an airline's detail pages as swipeable tabs. onCreate stores the airline code from the
 * intent, builds the title bar and pager views, then asks TabPresenterImpl to load. The tab
 * entities and fragments come back through onListReceived, which binds them to the pager and the
 * tab strip. The code reaches the page fragments through PreferenceUtils under 'aircorp_code', not
 * through fragment arguments.
 */
package com.norsabex.android.msky.app.module.airline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.presenter.AirportPresenter;
import com.norsabex.android.msky.app.presenter.impl.TabPresenterImpl;
import com.norsabex.android.msky.app.common.adapter.HomeFragmentPagerAdapter;
import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.common.view.contract.AirportView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.List;

/**
 * The presenter reports back through the AirportView methods; onListReceived builds the tabs.
 */
public class AirlineDetailContainerActivity extends AbstractActivity implements AirportView {

	String aircorpCode;
	ViewPager viewPager;

	private String aircorpName;
	private AirportPresenter presenter;
	private CommonTitleBar titleBar;
	private SmartTabLayout tabLayout;
	private Context context;
	private boolean hasPlaneDetailFlag = false;
	/**
	 * 100 by default. Only a 'type' extra equal to 'phone' changes it, to 200, which opens the
	 * second page.
	 */
	private int displayType = 100;
	private String placeholder = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, which attaches restored fragments that read the stored code,
		// and before initTitleBar so the name is available for the title. The return value is not
		// used.
		parseIntent();
		super.onCreate(savedInstanceState);
		LogUtils.log("AirCorpDetailActivity", "onCreate()");
		context = this;
		setContentView(R.layout.airline_detail_container_activity);
		initTitleBar();
		initViews();
		presenter = new TabPresenterImpl(this, this);
		presenter.load();

	}

	private void initViews() {
		tabLayout = (SmartTabLayout) findViewById(R.id.fragment_tab_smart);
		viewPager = (ViewPager) findViewById(R.id.fragment_view_pager);
	}

	private void initTitleBar() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		// Without an aircorp_name extra the title is left unset.
		if (aircorpName != null)
			titleBar.setTitle(aircorpName);
	}

	/**
	 * 获取页面传递过来的参数 没参数返回false
	 * 
	 * @return boolean 是否有参数
	 */
	private boolean parseIntent() {
		boolean hasParam = false;
		Intent intent = getIntent();
		Bundle bundle;
		bundle = intent.getExtras();
		if (bundle != null) {
			if (bundle.containsKey("aircorp_code")) {
				aircorpCode = bundle.getString("aircorp_code");
				aircorpName = bundle.getString("aircorp_name");
				// Stored so fragments such as AirlineDetailFragment can read it on attach. Without
				// an aircorp_code extra nothing is written, and they fall back to their default or
				// to a previously stored code.
				PreferenceUtils.put("aircorp_code", aircorpCode);
				hasParam = true;
			}
			// 是否可以根据机型查找到具体信息，默认false
			if (bundle.containsKey("has_plane_detail_data")) {
				hasPlaneDetailFlag = bundle.getBoolean("has_plane_detail_data");
			}
			// 展示类型，phone为机票电话
			if (bundle.containsKey("type")) {
				String type = bundle.getString("type");
				if (type != null && type.equals("phone")) {
					this.displayType = 200;
				}
			}
		}
		return hasParam;
	}

	@Override
	public void onDataReceived(int type, S2cParamInf obj) {
	}

	@Override
	public void showToast(String error) {
	}

	@Override
	public void onListReceived(List<BaseEntity> tabdata, List<BaseFragment> pages) {
		// A null or empty list leaves the pager without an adapter and the tab strip unbound.
		if (tabdata != null && !tabdata.isEmpty()) {
			// A limit equal to the page count keeps every page alive once it is created, so
			// swiping back does not rebuild its fragment.
			viewPager.setOffscreenPageLimit(tabdata.size());
			viewPager.setAdapter(new HomeFragmentPagerAdapter(getSupportFragmentManager(), tabdata, pages));
			// A 'phone' launch opens index 1, the second page. This is set before the strip is
			// attached, so the indicator starts there.
			if (displayType == 200) {
				viewPager.setCurrentItem(1);
			}
			tabLayout.setViewPager(viewPager);
			tabLayout.setOnPageChangeListener(new PageChangeListener(this));
		}
	}
}

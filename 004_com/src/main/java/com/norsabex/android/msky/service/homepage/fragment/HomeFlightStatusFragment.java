/*
 * Shows flight pages in a ViewPager under a SmartTabLayout tab strip, and puts a follow-list link
 * in the host activity's title bar. onCreateView finds the views and builds a
 * HomeFlightPresenterImpl with this fragment as its view, then calls initialized().
 * initializePagerViews installs the pager adapter from the category and fragment lists. It also
 * wires tab selection so the selected HomeFlightFragment learns its position and category name.
 * initHomeFragmentData forwards the refresh to pages 0 and 1, so it needs the adapter to exist
 * already.
 */
package com.norsabex.android.msky.service.homepage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.norsabex.android.msky.business.contract.FlightPresenter;
import com.norsabex.android.msky.business.interactor.HomeFragmentView;
import com.norsabex.android.msky.business.fragment.HomeFlightFragment;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.homepage.adapter.HomeFlightPagerAdapter;
import com.norsabex.android.msky.service.homepage.presenter.HomeFlightPresenterImpl;

import java.util.List;

public class HomeFlightStatusFragment extends BaseFragment implements HomeFragmentView{

	private SmartTabLayout mSmartTabLayout;
	private ViewPager viewPager;
	private FlightPresenter presenter;
	private CommonTitleBar titleBar;

	/**
	 * Starts the activity named by UmeClass.FLIGHT_SUBLIST, which is resolved by class name when
	 * the link is tapped.
	 */
	View.OnClickListener flightattsubClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClassName(getActivity(), UmeClass.FLIGHT_SUBLIST);
			startActivity(intent);
		}
	};

	public void hideLoading() {

	}

	@Override
	public void initHomeFragmentData() {
		super.initHomeFragmentData();

		// The count is fixed at two, so the adapter must hold at least two pages and both must be
		// HomeFlightFragment. Before initializePagerViews has set an adapter, getAdapter() returns
		// null.
		for(int i=0;i<2;i++){
			HomeFlightFragment homeFlightFragment = (HomeFlightFragment)(viewPager.getAdapter().instantiateItem(viewPager, i));
			homeFlightFragment.initHomeFragmentData();
		}
	}

	@Override
	public void initServiceList(int errorFlag, S2cParamInf s2cParamInf) {

	}

	@Override
	public void initializePagerViews(final List<BaseEntity> categoryList,final List<BaseFragment> fragments) {
		// With a null or empty category list no adapter is set, and the tabs stay unbound.
		if (categoryList == null || categoryList.isEmpty()) {
			return;
		}
		// The offscreen limit equals the page count, so every page stays alive. For example, 3
		// categories give a limit of 3 and all 3 fragments are kept.
		viewPager.setOffscreenPageLimit(categoryList.size());
		// Uses the activity's fragment manager, not this fragment's child manager.
		HomeFlightPagerAdapter adapter = new HomeFlightPagerAdapter(getActivity().getSupportFragmentManager(), categoryList,fragments);
		viewPager.setAdapter(adapter);
		mSmartTabLayout.setViewPager(viewPager);
		mSmartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// The position indexes both the pager and categoryList, so the two lists must stay
				// in the same order.
				HomeFlightFragment homeFlightFragment = (HomeFlightFragment)(viewPager.getAdapter().instantiateItem(viewPager, position));
				homeFlightFragment.onPageSelected(position,categoryList.get(position).getName());
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.flight_dynamics_main, container, false);
		// The title bar belongs to the host activity, not to this fragment's layout; onVisible
		// relies on this field being set here.
		titleBar = ((CommonTitleBar) getActivity().findViewById(R.id.common_toolbar));
		mSmartTabLayout = ((SmartTabLayout) rootView.findViewById(R.id.flight_tab_smart));
		viewPager = (ViewPager) rootView.findViewById(R.id.flight_view_pager);

		presenter = new HomeFlightPresenterImpl(getActivity().getApplicationContext(), this);
		presenter.initialized();
		return rootView;
	}

	@Override
	protected void onVisible() {
		super.onVisible();
		// Sets the right-hand text to "关注列表" (follow list), which opens the subscription list
		// through flightattsubClick.
		titleBar.setRightText("关注列表");
		titleBar.setRightTextClick(flightattsubClick);
	}

	@Override
	public void showError(String msg) {

	}

	public void showLoading() {

	}

}

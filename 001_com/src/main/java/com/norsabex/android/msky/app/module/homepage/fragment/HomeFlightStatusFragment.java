/*
 * Hosts the flight status tabs: it binds a SmartTabLayout to a ViewPager whose pages and titles
 * come from HomeFlightPresenterImpl. The presenter receives this fragment as its HomeFragmentView
 * and is started in onCreateView. initializePagerViews builds the pager from the lists it is
 * given. The shared activity toolbar gets its right-hand action each time this fragment becomes
 * visible.
 */
package com.norsabex.android.msky.app.module.homepage.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.module.homepage.adapter.HomeFlightPagerAdapter;
import com.norsabex.android.msky.business.interactor.HomeFragmentView;
import com.norsabex.android.msky.business.contract.FlightPresenter;
import com.norsabex.android.msky.service.homepage.presenter.HomeFlightPresenterImpl;
import com.norsabex.android.msky.business.fragment.HomeFlightFragment;

import java.util.List;

public class HomeFlightStatusFragment extends BaseFragment implements
        HomeFragmentView {

    ViewPager viewPager;
    View.OnClickListener rightTextClickListener = new RightTextClickListener(this);

    private CommonTitleBar titleBar;
    private SmartTabLayout tabLayout;
    private FlightPresenter statusPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.flight_dynamics_main, container, false);
        /* 顶部横条 */
        titleBar = (CommonTitleBar) getActivity().findViewById(R.id.common_toolbar);
        tabLayout = (SmartTabLayout) rootView.findViewById(R.id.flight_tab_smart);
        viewPager = (ViewPager) rootView.findViewById(R.id.flight_view_pager);

        statusPresenter = new HomeFlightPresenterImpl(getActivity().getApplicationContext(), this);
        statusPresenter.initialized();

        return rootView;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        /* 关注列表 */
        titleBar.setRightText("关注列表");
        titleBar.setRightTextClick(rightTextClickListener);
    }

    /**
     * 展示航班动态的界面页面
     *
     * @param pageList     页面标签的集合
     * @param fragmentList 页面集合
     */
    @Override
    public void initializePagerViews(List<BaseEntity> pageList, List<BaseFragment> fragmentList) {
        if (pageList == null || pageList.isEmpty()) {
            return;
        }
        // The offscreen limit equals the page count, so every page fragment stays alive and keeps
        // its state while tabs change.
        viewPager.setOffscreenPageLimit(pageList.size());
        viewPager.setAdapter(new HomeFlightPagerAdapter(getActivity()
                .getSupportFragmentManager(),
                pageList, fragmentList));
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new PageChangeListener(this, pageList));
    }

    @Override
    public void initHomeFragmentData() {
        super.initHomeFragmentData();
        // Needs initializePagerViews to have set an adapter with at least two pages, and pages 0
        // and 1 must be HomeFlightFragment instances for the cast. instantiateItem returns the
        // fragment already attached at that position.
        for (int i = 0; i < 2; i++) {
            ((HomeFlightFragment) viewPager.getAdapter().instantiateItem(viewPager, i)).initHomeFragmentData();
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void initServiceList(int key, S2cParamInf value) {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}

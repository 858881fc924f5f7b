/*
 * Shows the home screen as tabs over a view pager, driven through the HomeFragmentView callbacks.
 * onCreateView binds the tab layout and pager and starts a HomeFragmentPresenterImpl built from
 * the host activity and this fragment. initializePagerViews, which needs those views already
 * bound, fills the pager from a category list and a parallel fragment list. A page-change listener
 * keeps curPos on the selected tab and passes that page's id to the host activity, and
 * initHomeFragmentData forwards to the page at curPos.
 */
package com.norsabex.android.msky.service.homepage.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.view.BaseFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.norsabex.android.msky.business.contract.FlightPresenter;
import com.norsabex.android.msky.business.interactor.HomeFragmentView;
import com.norsabex.android.msky.business.adapter.HomeFragmentPagerAdapter;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.homepage.activity.HomeContainerActivity;
import com.norsabex.android.msky.service.homepage.presenter.HomeFragmentPresenterImpl;

import java.util.List;

public class HomeContainerFragment extends BaseFragment implements HomeFragmentView {

    private SmartTabLayout mSmartTabLayout;
    private ViewPager mViewPager;

    private FlightPresenter mPresenter;

    /**
     * Index of the selected tab; it stays 0 until onPageSelected first runs.
     */
    private int curPos = 0;
    public int getCurPos() {
        return curPos;
    }

    private List<BaseFragment> fragmentsList;

    @Override
    public void initHomeFragmentData() {
        // Runs only with a non-empty list and curPos inside it; for example, curPos 2 with two
        // fragments does nothing.
        if ((fragmentsList != null) && (fragmentsList.size() > 0) && (curPos < fragmentsList.size())) {
            fragmentsList.get(curPos).initHomeFragmentData();
        }
    }

    @Override
    public void initServiceList(int type, S2cParamInf response) {

    }

    @Override
    public void initializePagerViews(final List<BaseEntity> categroyList, List<BaseFragment> fragmentsList) {
        // Stored before the empty check, so an empty category list still replaces the stored
        // fragments while leaving the pager without an adapter.
        this.fragmentsList=fragmentsList;
        if (categroyList == null || categroyList.isEmpty()) {
            return;
        }

        // Keeps every page alive off screen; with 4 categories the limit is 4.
        mViewPager.setOffscreenPageLimit(categroyList.size());
        // Uses the child fragment manager because the pages are nested inside this fragment.
        mViewPager.setAdapter(new HomeFragmentPagerAdapter(getChildFragmentManager(), categroyList, fragmentsList));
        mSmartTabLayout.setViewPager(mViewPager);

        mSmartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                curPos = position;

                // Every page must be a HomeTripFragment, or this cast throws ClassCastException;
                // the category at the same index supplies the name passed along.
                HomeTripFragment fragment = (HomeTripFragment) mViewPager.getAdapter().instantiateItem(mViewPager, position);
                fragment.onPageSelected(position, categroyList.get(position).getName());

                // The host must be a HomeContainerActivity; it receives the selected page's id on
                // each tab change.
                HomeContainerActivity activity = (HomeContainerActivity) HomeContainerFragment.this.getActivity();
                activity.setCurPageId(fragment.getCurPageId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showError(String errorMsg) {

    }

    public void showLoading() {

    }

    public void hideLoading() {

    }

    //==================override parent==============================================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Both views are assigned only here, so calling initializePagerViews before onCreateView
        // would dereference null fields.
        mSmartTabLayout = (SmartTabLayout) view.findViewById(R.id.fragment_tab_smart);
        mViewPager = (ViewPager) view.findViewById(R.id.fragment_view_pager);

        AppLog.d(HomeContainerFragment.class.getSimpleName(), getActivity().toString());
        // A new presenter is created and initialized on each onCreateView, before the view is
        // returned.
        mPresenter = new HomeFragmentPresenterImpl(getActivity(), this);
        mPresenter.initialized();
        return view;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }
}

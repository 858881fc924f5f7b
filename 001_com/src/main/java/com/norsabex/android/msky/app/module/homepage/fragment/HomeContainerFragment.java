/*
 * Home screen container: a tab strip above a ViewPager whose pages are nested fragments. Each time
 * the view is created, a new HomeFlightPresenter is built with this fragment as its view, and the
 * presenter calls back into initializePagerViews with the tab entities and their page fragments.
 * Those fragments are kept so initHomeFragmentData can forward a data load to the page at
 * currentPosition.
 */
package com.norsabex.android.msky.app.module.homepage.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.view.BaseFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.module.homepage.presenter.HomeFlightPresenter;
import com.norsabex.android.msky.business.adapter.HomeFragmentPagerAdapter;
import com.norsabex.android.msky.business.interactor.HomeFragmentView;
import com.norsabex.android.msky.business.contract.FlightPresenter;

import java.util.List;

public class HomeContainerFragment extends BaseFragment implements HomeFragmentView {

    private SmartTabLayout tabLayout;
    private FlightPresenter presenter; // home页面presenter
    private List<BaseFragment> fragments;
    ViewPager viewPager;
    /**
     * Starts at 0 and is only read in this class; getCurrentPosition exposes it.
     */
    int currentPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        tabLayout = (SmartTabLayout) view.findViewById(R.id.fragment_tab_smart);
        viewPager = (ViewPager) view.findViewById(R.id.fragment_view_pager);

        // getActivity() must be non-null here, which holds while the fragment is attached during
        // onCreateView.
        Logger.d("HomeContainerFragment", getActivity().toString());

        // Views are looked up before initialized because the presenter reports back through
        // initializePagerViews, which uses viewPager and tabLayout. A new presenter is built and pages
        // reloaded every time the view is created.
        presenter = new HomeFlightPresenter(getActivity(), this);
        presenter.initialized();

        return view;
    }

    /**
     * Left empty, so service-list results are ignored.
     */
    @Override
    public void initServiceList(int resultCode, S2cParamInf resultObj) {

    }


    /**
     * UI界面Tab，显示不同Fragment
     */
    @Override
    public void initializePagerViews(List<BaseEntity> entities, List<BaseFragment> fragments) {
        // The fragment list is stored even when there are no entities, so initHomeFragmentData can
        // still reach it.
        this.fragments = fragments;
        if (entities != null && !entities.isEmpty()) {

            // Sets the offscreen limit to the page count so every page stays alive; with three
            // tabs, all three fragments stay loaded while the user swipes.
            viewPager.setOffscreenPageLimit(entities.size());

            // Page fragments are nested in this fragment's child FragmentManager.
            viewPager.setAdapter(new HomeFragmentPagerAdapter(getChildFragmentManager(), entities, fragments));

            // Runs after setAdapter because the tab strip builds its tabs from the pager's
            // adapter.
            tabLayout.setViewPager(viewPager);

            // The page-change listener goes on the tab layout, which receives the pager's events,
            // and it gets this fragment and the entities.
            tabLayout.setOnPageChangeListener(new TabPageChangeListener(this, entities));

        }
    }

    /**
     * The error and loading callbacks are left empty, so the presenter's calls to them have no
     * visible effect.
     */
    @Override
    public void showError(String message) {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void initHomeFragmentData() {
        // Guards against no pages yet and an out-of-range index: with two fragments and
        // currentPosition at 2, nothing happens.
        if (fragments != null && fragments.size() > 0 && currentPosition < fragments.size()) {
            fragments.get(currentPosition).initHomeFragmentData();
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    protected void onVisible() {
        // Only defers to the base class and adds no behaviour.
        super.onVisible();
    }
}

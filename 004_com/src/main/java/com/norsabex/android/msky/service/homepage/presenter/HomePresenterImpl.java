/*
 * Builds the five bottom tabs of the home screen. initialized creates a fragment for each tab and
 * gives it a title from string resources and an icon selector drawable. It pairs each fragment
 * with a BaseEntity holding an id from "1" to "5" and a fixed label. Both lists are filled in the
 * same order and passed together to HomeView.initializeViews, so position i in one list matches
 * position i in the other. The Activity must be non-null when initialized runs, since titles are
 * read from its resources.
 */
package com.norsabex.android.msky.service.homepage.presenter;

import android.app.Activity;

import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.business.contract.FlightPresenter;
import com.norsabex.android.msky.business.interactor.HomeView;
import com.norsabex.android.msky.service.R;
import com.norsabex.android.msky.service.homepage.fragment.HomeContainerFragment;
import com.norsabex.android.msky.service.homepage.fragment.HomeFlightStatusFragment;
import com.norsabex.android.msky.service.homepage.fragment.HomeMineFragment;
import com.norsabex.android.msky.service.homepage.fragment.HomeNewsFragment;
import com.norsabex.android.msky.service.homepage.fragment.HomeToolsBoxFragment;

import java.util.ArrayList;
import java.util.List;

public class HomePresenterImpl implements FlightPresenter {

    private Activity mContext;
    private HomeView homeView;

    public HomePresenterImpl(Activity mContext, HomeView view) {
        this.mContext = mContext;
        this.homeView = view;
    }

    @Override
    public void initialized() {
        // These are two parallel lists. Adding, removing or reordering a tab needs the same change
        // in both, because nothing else links a fragment to its entity.
        List<BaseFragment> fragments = new ArrayList<>();
        List<BaseEntity> dataList = new ArrayList<>();

        BaseFragment tmp_1 = new HomeContainerFragment();
        tmp_1.setTitle(mContext.getResources().getString(R.string.home_tabbar_trip));
        tmp_1.setIconId(R.drawable.home_tabbar_trip_selector);
        // Entity labels are literal strings, not resources, so they are kept apart from the
        // fragment title set just above.
        BaseEntity entity = new BaseEntity("1", "行程");

        BaseFragment tmp_2 = new HomeFlightStatusFragment();
        tmp_2.setTitle(mContext.getResources().getString(R.string.home_tabbar_flight_status));
        tmp_2.setIconId(R.drawable.home_tabbar_flight_dynamics_selector);
        BaseEntity entity_2 = new BaseEntity("2", "航班动态");

        BaseFragment tmp_3 = new HomeToolsBoxFragment();
        tmp_3.setTitle(mContext.getResources().getString(R.string.home_tabbar_toolsbox));
        tmp_3.setIconId(R.drawable.home_tabbar_toolbox_selector);
        BaseEntity entity_3 = new BaseEntity("3", "工具箱");

        BaseFragment tmp_4 = new HomeNewsFragment();
        tmp_4.setTitle(mContext.getResources().getString(R.string.home_tabbar_news));
        tmp_4.setIconId(R.drawable.home_tabbar_news_selector);
        BaseEntity entity_4 = new BaseEntity("4", "消息");

        BaseFragment tmp_5 = new HomeMineFragment();
        tmp_5.setTitle(mContext.getResources().getString(R.string.home_tabbar_mine));
        tmp_5.setIconId(R.drawable.home_tabbar_user_selector);
        BaseEntity entity_5 = new BaseEntity("5", "个人中心");

        // Fragments are added only after all five are configured, in the order they were created.
        // That order sets the tab order.
        fragments.add(tmp_1);
        fragments.add(tmp_2);
        fragments.add(tmp_3);
        fragments.add(tmp_4);
        fragments.add(tmp_5);

        // Entity order matches the fragment order above, so ids "1" to "5" line up with tabs one
        // to five.
        dataList.add(entity);
        dataList.add(entity_2);
        dataList.add(entity_3);
        dataList.add(entity_4);
        dataList.add(entity_5);
        homeView.initializeViews(fragments, dataList);
    }
}

package com.norsabex.android.msky.app.module.homepage.presenter;

import android.app.Activity;

import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.norsabex.android.msky.app.module.homepage.fragment.HomeContainerFragment;
import com.norsabex.android.msky.app.module.homepage.fragment.HomeFlightStatusFragment;
import com.norsabex.android.msky.app.module.homepage.fragment.HomeMineFragment;
import com.norsabex.android.msky.app.module.homepage.fragment.HomeNewsFragment;
import com.norsabex.android.msky.app.module.homepage.fragment.HomeToolsBoxFragment;
import com.norsabex.android.msky.business.interactor.HomeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the five bottom tabs of this package's home container (trips, flight status, tool box,
 * messages, mine), each fragment with its title, icon and a BaseEntity whose id runs "1".."5".
 */
public class HomePagePresenter {

    private Activity context;
    private HomeView view;

    public HomePagePresenter(Activity context, HomeView view) {
        this.context = context;
        this.view = view;
    }

    public void initPages() {
        List<BaseFragment> fragments = new ArrayList<>();
        List<BaseEntity> entities = new ArrayList<>();
        addPage(fragments, entities, new HomeContainerFragment(), R.string.home_tabbar_trip,
                R.drawable.home_tabbar_trip_selector, new BaseEntity("1", "行程"));
        addPage(fragments, entities, new HomeFlightStatusFragment(), R.string.home_tabbar_flight_status,
                R.drawable.home_tabbar_flight_dynamics_selector, new BaseEntity("2", "航班动态"));
        addPage(fragments, entities, new HomeToolsBoxFragment(), R.string.home_tabbar_toolsbox,
                R.drawable.home_tabbar_toolbox_selector, new BaseEntity("3", "工具箱"));
        addPage(fragments, entities, new HomeNewsFragment(), R.string.home_tabbar_news,
                R.drawable.home_tabbar_news_selector, new BaseEntity("4", "消息"));
        addPage(fragments, entities, new HomeMineFragment(), R.string.home_tabbar_mine,
                R.drawable.home_tabbar_user_selector, new BaseEntity("5", "个人中心"));
        view.initializeViews(fragments, entities);
    }

    private void addPage(List<BaseFragment> fragments, List<BaseEntity> entities, BaseFragment fragment,
            int titleId, int iconId, BaseEntity entity) {
        fragment.setTitle(context.getResources().getString(titleId));
        fragment.setIconId(iconId);
        fragments.add(fragment);
        entities.add(entity);
    }
}

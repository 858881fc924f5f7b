package com.norsabex.android.msky.app.presenter.impl;

import android.content.Context;

import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.norsabex.android.msky.app.common.view.contract.AirportView;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.norsabex.android.msky.app.module.airline.AirlineDetailIndroduceFragment;
import com.norsabex.android.msky.app.module.airline.AirlineDetailPlanetypeFragment;
import com.norsabex.android.msky.app.module.airline.AirlineDetailTelephoneFragment;
import com.norsabex.android.msky.app.presenter.AirportPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The airline detail tabs: introduction, telephones (page 1, the one a "phone" type opens) and
 * plane types.
 */
public class TabPresenterImpl implements AirportPresenter {

    private final AirportView view;

    public TabPresenterImpl(Context context, AirportView view) {
        this.view = view;
    }

    @Override
    public void load() {
        List<BaseEntity> tabs = new ArrayList<BaseEntity>();
        tabs.add(new BaseEntity("0", "简介"));
        tabs.add(new BaseEntity("1", "电话"));
        tabs.add(new BaseEntity("2", "机型"));
        List<BaseFragment> pages = new ArrayList<BaseFragment>();
        pages.add(new AirlineDetailIndroduceFragment());
        pages.add(new AirlineDetailTelephoneFragment());
        pages.add(new AirlineDetailPlanetypeFragment());
        view.onListReceived(tabs, pages);
    }
}

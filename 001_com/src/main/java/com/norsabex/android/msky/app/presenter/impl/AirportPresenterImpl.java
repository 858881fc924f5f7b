package com.norsabex.android.msky.app.presenter.impl;

import android.content.Context;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.norsabex.android.msky.app.common.view.contract.AirportView;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.norsabex.android.msky.app.module.airport.fragment.AirportBasicFragment;
import com.norsabex.android.msky.app.module.airport.fragment.AirportPhoneFragment;
import com.norsabex.android.msky.app.presenter.AirportPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The airport home tabs (the home_airport_category_list arrays, paired by index): the airport's
 * basic information first, its telephones second (the page "pos" 1 opens).
 */
public class AirportPresenterImpl implements AirportPresenter {

    private final Context context;
    private final AirportView view;

    public AirportPresenterImpl(Context context, AirportView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void load() {
        String[] ids = context.getResources().getStringArray(R.array.home_airport_category_list_id);
        String[] names = context.getResources().getStringArray(R.array.home_airport_category_list_name);
        List<BaseEntity> tabs = new ArrayList<BaseEntity>();
        tabs.add(new BaseEntity(ids[0], names[0]));
        tabs.add(new BaseEntity(ids[1], names[1]));
        List<BaseFragment> pages = new ArrayList<BaseFragment>();
        pages.add(new AirportBasicFragment());
        pages.add(new AirportPhoneFragment());
        view.onListReceived(tabs, pages);
    }
}

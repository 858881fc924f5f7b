/*
 * Sets up the airport home pager: on initialized it creates the basic-info and phone fragments and
 * hands them, with the two categories from AirportCategoryInteractor, to the view.
 */
package com.norsabex.android.msky.airport;

import android.content.Context;

import com.norsabex.android.msky.airport.fragment.AirportBasicNewFragment;
import com.norsabex.android.msky.airport.fragment.AirportPhoneFragment;
import com.norsabex.android.msky.business.interactor.CommonPresenter;
import com.norsabex.android.msky.business.interactor.HomeFragmentView;

import java.util.ArrayList;
import java.util.List;

public class AirportHomePresenter implements CommonPresenter {

    private Context context;
    private HomeFragmentView view;
    private AirportCategoryInteractor categoryInteractor;

    public AirportHomePresenter(Context context, HomeFragmentView v) {
        this.context = context;
        view = v;
        categoryInteractor = new AirportCategoryInteractor();
    }

    @Override
    public void initialized() {
        // Raw list kept in the same order as the categories: index 0 is the basic-info fragment,
        // index 1 the phone fragment.
        List fragmentList = new ArrayList<>();
        fragmentList.add(new AirportBasicNewFragment());
        fragmentList.add(new AirportPhoneFragment());
        view.initializePagerViews(categoryInteractor.getCategoryList(context), fragmentList);
    }
}

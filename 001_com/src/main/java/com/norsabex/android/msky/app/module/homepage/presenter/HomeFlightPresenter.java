package com.norsabex.android.msky.app.module.homepage.presenter;

import android.content.Context;

import com.braranor.android.lib.common.view.BaseFragment;
import com.norsabex.android.msky.app.module.homepage.fragment.HomeCurTripFragment;
import com.norsabex.android.msky.app.module.homepage.fragment.HomePinnedTripListFragment;
import com.norsabex.android.msky.business.contract.FlightPresenter;
import com.norsabex.android.msky.business.interactor.HomeFragmentView;
import com.norsabex.android.msky.service.homepage.interactor.HomeFragmentInteractorImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The two pages of this package's trip tab (HomeContainerFragment): the current trip, then the
 * trip list, with their category titles.
 */
public class HomeFlightPresenter implements FlightPresenter {

    private final Context context;
    private final HomeFragmentView view;

    public HomeFlightPresenter(Context context, HomeFragmentView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void initialized() {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new HomeCurTripFragment());
        fragments.add(new HomePinnedTripListFragment());
        view.initializePagerViews(new HomeFragmentInteractorImpl().getCategoryList(context), fragments);
    }
}

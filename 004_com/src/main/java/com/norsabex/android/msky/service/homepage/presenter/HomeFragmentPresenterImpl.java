/*
 * Builds the two pages of the home trip pager. initialized creates a current-trip fragment and a
 * pinned-trip-list fragment, then passes them with the category list from
 * HomeFragmentInteractorImpl to HomeFragmentView.initializePagerViews. The interactor is created
 * in the constructor, and the context is read only when initialized runs.
 */
package com.norsabex.android.msky.service.homepage.presenter;

import android.content.Context;

import com.norsabex.android.msky.business.contract.FlightInteractor;
import com.norsabex.android.msky.business.contract.FlightPresenter;
import com.norsabex.android.msky.business.interactor.HomeFragmentView;
import com.norsabex.android.msky.service.homepage.fragment.HomeCurTripFragment;
import com.norsabex.android.msky.service.homepage.fragment.HomePinnedTripListFragment;
import com.norsabex.android.msky.service.homepage.interactor.HomeFragmentInteractorImpl;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentPresenterImpl implements FlightPresenter {

    private Context          mContext;
    private FlightInteractor interactor;
    private HomeFragmentView mView;

    public HomeFragmentPresenterImpl(Context context, HomeFragmentView view) {
        mContext = context;
        mView = view;
        interactor = new HomeFragmentInteractorImpl();
    }

    @Override
    public void initialized() {
        // This is a raw list, and insertion order sets the order the view receives the fragments
        // in: current trip first, pinned list second.
        List fragments = new ArrayList();
        HomeCurTripFragment tmp1Fragment = new HomeCurTripFragment();
        fragments.add(tmp1Fragment);
        HomePinnedTripListFragment tmp2Fragment = new HomePinnedTripListFragment();
        fragments.add(tmp2Fragment);
        mView.initializePagerViews(interactor.getCategoryList(mContext),
                                   fragments);
    }
}

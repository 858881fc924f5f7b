package com.norsabex.android.msky.business.contract;

import com.norsabex.android.msky.business.interactor.TripListPresenter;

/**
 * Presenter of the home trip list.
 */
public interface HomeTripListPresenter extends TripListPresenter {
}

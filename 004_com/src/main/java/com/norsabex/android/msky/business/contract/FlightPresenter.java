package com.norsabex.android.msky.business.contract;

import com.norsabex.android.msky.business.interactor.CommonPresenter;

/**
 * Presenter of a home tab or pager: initialized() builds its pages and hands them to the view.
 */
public interface FlightPresenter extends CommonPresenter {
}

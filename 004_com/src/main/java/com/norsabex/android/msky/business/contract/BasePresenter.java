package com.norsabex.android.msky.business.contract;

import com.norsabex.android.msky.business.interactor.CommonRequestPresenter;

/**
 * Presenter that loads data from the server: initialized(), setContext(Context), cancelRequest().
 */
public interface BasePresenter extends CommonRequestPresenter {
}

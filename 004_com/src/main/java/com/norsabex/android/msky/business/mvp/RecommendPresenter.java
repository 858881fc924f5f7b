package com.norsabex.android.msky.business.mvp;

/**
 * Presenter of the recommended-services list: initialized(templatePM) loads it.
 */
public interface RecommendPresenter extends CommonPresenter {
}

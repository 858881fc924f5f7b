package com.norsabex.android.msky.business.mvp;

/**
 * Presenter started with one argument (the template parameters of a service list).
 */
public interface CommonPresenter {
    void initialized(String param);
}

/*
 * Base for the car-service presenters: it keeps the view and takes the view's context once, at
 * construction.
 */
package com.norsabex.android.msky.carservice.presenter;

import android.content.Context;

import com.norsabex.android.msky.carservice.view.CarServiceBaseView;

public class BasePresenter {
    protected Context context;
    protected CarServiceBaseView view;

    public BasePresenter (CarServiceBaseView v) {
        context = v.getContext();
        view = v;
    }
}

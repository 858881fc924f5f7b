/*
 * Binds the toolbar and map view of the driver location screen by id and clears both fields on
 * unbind; a missing id in the layout fails binding with an error naming the field.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class CarServiceDriverLocationActivity$$ViewBinder<T extends CarServiceDriverLocationActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
        target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
        view = finder.findRequiredView(source, R.id.map, "field 'map'");
        target.map = finder.castView(view, R.id.map, "field 'map'");
    }

    /**
     * Clearing the fields drops the activity's references to the views; it calls no map lifecycle
     * method.
     */
    @Override
    public void unbind(T target) {
        target.commonToolbar = null;
        target.map = null;
    }
}

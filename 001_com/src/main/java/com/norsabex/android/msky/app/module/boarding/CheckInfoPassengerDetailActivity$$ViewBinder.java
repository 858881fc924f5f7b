/*
 * Connects the activity's toolbar and recycler view fields to the views with ids common_toolbar
 * and recycler_view when bind runs, with the finder failing if either view is absent. Unbind sets
 * both fields back to null.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class CheckInfoPassengerDetailActivity$$ViewBinder<T extends CheckInfoPassengerDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.commonToolbar = finder.castView((View) finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'"), R.id.common_toolbar, "field 'commonToolbar'");
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.commonToolbar = null;
        target.recyclerView = null;
    }
}

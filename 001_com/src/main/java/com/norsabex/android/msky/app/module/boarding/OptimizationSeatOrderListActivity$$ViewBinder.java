/*
 * Binds the toolbar, the recycler view and the empty-list tip of the order list screen to the
 * activity's fields, and unbind sets those three fields back to null. Each lookup fails with an
 * error that names the field if its view is missing or has the wrong type.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;

public class OptimizationSeatOrderListActivity$$ViewBinder<T extends OptimizationSeatOrderListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This must run before the activity's initToolbar and initRecyclerView, which use these
        // fields.
        target.commonToolbar = finder.castView((View) finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'"), R.id.common_toolbar, "field 'commonToolbar'");
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
        target.tvNullTips = finder.castView((View) finder.findRequiredView(source, R.id.tv_null_tips, "field 'tvNullTips'"), R.id.tv_null_tips, "field 'tvNullTips'");
    }

    @Override
    public void unbind(T target) {
        target.commonToolbar = null;
        target.recyclerView = null;
        target.tvNullTips = null;
    }
}

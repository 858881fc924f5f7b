/*
 * Binds the activity's list, refresh layout and title bar into its fields, and clears them again.
 * bind looks up each view by id in the source, casts it to the field's type and assigns it to the
 * target; unbind sets the same three fields to null. ButterKnife's findRequiredView throws when an
 * id is absent, and the quoted field name goes into that error message.
 */
package com.norsabex.android.msky.app.module.flightcomment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;

public class FlightCommentDetailActivity$$ViewBinder<T extends FlightCommentDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The order of the three lookups does not matter, since each one stands alone; a missing
        // id stops binding at that point.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
        target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the target's view references, so bind must run again before
        // these fields are used.
        target.recyclerView = null;
        target.refreshLayout = null;
        target.commonToolbar = null;
    }
}

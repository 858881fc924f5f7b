/*
 * ButterKnife view binder for NationSelectToolActivity. bind looks up three required views by id
 * in the source and casts them into the activity's recyclerView, sidrbar and commonToolbar fields,
 * and unbind sets those fields back to null.
 */
package com.norsabex.android.msky.app.common.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.SideBar;

public class NationSelectToolActivity$$ViewBinder<T extends NationSelectToolActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with a message naming the field when the id is absent, so the
        // bound layout must contain all three views.
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
        target.sidrbar = (SideBar) finder.castView((View) finder.findRequiredView(source, R.id.sidrbar, "field 'sidrbar'"), R.id.sidrbar, "field 'sidrbar'");
        target.commonToolbar = (CommonTitleBar) finder.castView((View) finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'"), R.id.common_toolbar, "field 'commonToolbar'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.sidrbar = null;
        target.commonToolbar = null;
    }
}

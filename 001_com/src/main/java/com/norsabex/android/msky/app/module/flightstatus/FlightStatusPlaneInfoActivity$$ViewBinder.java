/*
 * Binds the five annotated view fields of the plane-info activity to views in its inflated layout
 * and clears them again on unbind. bind looks up each required id through the finder and casts it
 * to the field's type, so a missing id or a wrong view type fails during binding rather than
 * later. unbind nulls the same five fields so the activity no longer holds those views.
 */
package com.norsabex.android.msky.app.module.flightstatus;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.pinnedheaderlistview.StickyLayout;

public class FlightStatusPlaneInfoActivity$$ViewBinder<T extends com.norsabex.android.msky.app.module.flightstatus.FlightStatusPlaneInfoActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(
            ButterKnife.Finder finder,
            final T target,
            Object source) {
        View view;
        // The sticky_content id is cast to a WebView, so the layout must place a WebView under
        // that id.
        view = finder.findRequiredView(source, R.id.sticky_content, "field 'mWebview'");
        target.mWebview = finder.castView(view, R.id.sticky_content, "field 'mWebview'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.sticky_layout, "field 'mStickyLayout'");
        target.mStickyLayout = finder.castView(view, R.id.sticky_layout, "field 'mStickyLayout'");
        view = finder.findRequiredView(source, R.id.common_toolbar, "field 'mCommonToolbar'");
        target.mCommonToolbar = finder.castView(view, R.id.common_toolbar, "field 'mCommonToolbar'");
        view = finder.findRequiredView(source, R.id.ll_info, "field 'mLlInfo'");
        target.mLlInfo = finder.castView(view, R.id.ll_info, "field 'mLlInfo'");
    }

    @Override
    public void unbind(T target) {
        target.mWebview = null;
        target.mRecyclerView = null;
        target.mStickyLayout = null;
        target.mCommonToolbar = null;
        target.mLlInfo = null;
    }
}

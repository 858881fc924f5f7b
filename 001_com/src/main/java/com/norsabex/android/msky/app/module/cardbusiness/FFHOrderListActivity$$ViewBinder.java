/*
 * Binds the order list screen's header text, list view and title bar into the target activity's
 * fields, each as a required view cast to its field's type; unbind nulls the same three fields.
 */
package com.norsabex.android.msky.app.module.cardbusiness;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyListView;

public class FFHOrderListActivity$$ViewBinder<T extends FFHOrderListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ffp_detail_head, "field 'ffpDetailHead'");
        target.ffpDetailHead = (TextView) finder.castView(view, R.id.ffp_detail_head, "field 'ffpDetailHead'");
        view = finder.findRequiredView(source, R.id.ffh_order_mlv, "field 'ffhOrderMLv'");
        target.ffhOrderMLv = (MyListView) finder.castView(view, R.id.ffh_order_mlv, "field 'ffhOrderMLv'");
        view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
        target.commonToolbar = (CommonTitleBar) finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
    }
    /**
     * No listeners are set in bind, so unbinding only drops the view references.
     */
    @Override
    public void unbind(T target) {
        target.ffpDetailHead = null;
        target.ffhOrderMLv = null;
        target.commonToolbar = null;
    }
}

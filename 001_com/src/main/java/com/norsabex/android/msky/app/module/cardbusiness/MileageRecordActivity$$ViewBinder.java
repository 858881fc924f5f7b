/*
 * Binds the mileage record screen's tab strip, view pager and title bar into the target activity's
 * fields, each looked up as a required view and cast to its field's type. The pager's description
 * says 'viewpager' because that is its field's name. unbind nulls the same three fields.
 */
package com.norsabex.android.msky.app.module.cardbusiness;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyViewPagerForScrollerSpeed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MileageRecordActivity$$ViewBinder<T extends MileageRecordActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mileage_record_tab, "field 'mileageRecordTab'");
        target.mileageRecordTab = (SmartTabLayout) finder.castView(view, R.id.mileage_record_tab, "field 'mileageRecordTab'");
        view = finder.findRequiredView(source, R.id.mileage_record_viewpager, "field 'viewpager'");
        target.viewpager = (MyViewPagerForScrollerSpeed) finder.castView(view, R.id.mileage_record_viewpager, "field 'viewpager'");
        view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
        target.commonToolbar = (CommonTitleBar) finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
    }
    /**
     * No listeners are attached in bind, so unbind only clears the references.
     */
    @Override
    public void unbind(T target) {
        target.mileageRecordTab = null;
        target.viewpager = null;
        target.commonToolbar = null;
    }
}

/*
 * Binds the card-type selection screen's title bar, two section titles, two lists and the hotel
 * title container onto an FFCSelectCardTypeActivity. No click listeners are set here; item clicks
 * are wired by the activity itself. Each findRequiredView throws if the layout lacks the id, and
 * unbind nulls all six fields.
 */
package com.norsabex.android.msky.app.module.cardbusiness;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyListView;

/**
 * The generic bound lets this binder serve FFCSelectCardTypeActivity or any subclass that inherits
 * these fields.
 */
public class FFCSelectCardTypeActivity$$ViewBinder<T extends FFCSelectCardTypeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.commonToolbar = (CommonTitleBar) finder.castView((View) finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'"), R.id.common_toolbar, "field 'commonToolbar'");
        target.selectFfpTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.select_ffp_title_tv, "field 'selectFfpTitleTv'"), R.id.select_ffp_title_tv, "field 'selectFfpTitleTv'");
        target.selectFfpLv = (MyListView) finder.castView((View) finder.findRequiredView(source, R.id.select_ffp_lv, "field 'selectFfpLv'"), R.id.select_ffp_lv, "field 'selectFfpLv'");
        target.selectFfhTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.select_ffh_title_tv, "field 'selectFfhTitleTv'"), R.id.select_ffh_title_tv, "field 'selectFfhTitleTv'");
        target.selectFfhLv = (MyListView) finder.castView((View) finder.findRequiredView(source, R.id.select_ffh_lv, "field 'selectFfhLv'"), R.id.select_ffh_lv, "field 'selectFfhLv'");
        target.selectFfhTitleLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.select_ffh_title_ll, "field 'selectFfhTitleLl'"), R.id.select_ffh_title_ll, "field 'selectFfhTitleLl'");
    }

    /**
     * Clearing the fields drops the activity's references to the views; nothing else is torn down.
     */
    @Override
    public void unbind(T target) {
        target.commonToolbar = null;
        target.selectFfpTitleTv = null;
        target.selectFfpLv = null;
        target.selectFfhTitleTv = null;
        target.selectFfhLv = null;
        target.selectFfhTitleLl = null;
    }
}

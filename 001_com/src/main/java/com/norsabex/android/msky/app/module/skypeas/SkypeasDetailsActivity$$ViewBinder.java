/*
 * Binds three required views from the activity layout into SkypeasDetailsActivity's tab strip,
 * pager and amount text fields by id, and clears those fields again on unbind.
 */
package com.norsabex.android.msky.app.module.skypeas;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class SkypeasDetailsActivity$$ViewBinder<T extends SkypeasDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field name if the id is absent from the layout.
        target.mFragmentTabSmart = finder.castView((View) finder.findRequiredView(source, R.id.fragment_tab_smart, "field 'mFragmentTabSmart'"), R.id.fragment_tab_smart, "field 'mFragmentTabSmart'");
        target.mFragmentViewPager = finder.castView((View) finder.findRequiredView(source, R.id.fragment_view_pager, "field 'mFragmentViewPager'"), R.id.fragment_view_pager, "field 'mFragmentViewPager'");
        target.mTvPeasAmount = finder.castView((View) finder.findRequiredView(source, R.id.tv_peas_amount, "field 'mTvPeasAmount'"), R.id.tv_peas_amount, "field 'mTvPeasAmount'");
    }

    @Override
    public void unbind(T target) {
        target.mFragmentTabSmart = null;
        target.mFragmentViewPager = null;
        target.mTvPeasAmount = null;
    }
}

/*
 * Binds DateSelectorActivity's three wheel views and two text buttons by resource id, and routes
 * clicks on both buttons to target.onClick. unbind clears the same five fields.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.WheelViewNew;

public class DateSelectorActivity$$ViewBinder<T extends DateSelectorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is missing, so the
        // layout must contain all five views.
        view = (View) finder.findRequiredView(source, R.id.wv_year, "field 'wvYear'");
        target.wvYear = (WheelViewNew) finder.castView(view, R.id.wv_year, "field 'wvYear'");
        view = (View) finder.findRequiredView(source, R.id.wv_month, "field 'wvMonth'");
        target.wvMonth = (WheelViewNew) finder.castView(view, R.id.wv_month, "field 'wvMonth'");
        view = (View) finder.findRequiredView(source, R.id.wv_day, "field 'wvDay'");
        target.wvDay = (WheelViewNew) finder.castView(view, R.id.wv_day, "field 'wvDay'");
        view = (View) finder.findRequiredView(source, R.id.cancel_btn, "field 'mCancelBtn' and method 'onClick'");
        target.mCancelBtn = (TextView) finder.castView(view, R.id.cancel_btn, "field 'mCancelBtn'");
        // The debouncing wrapper drops a click that arrives before the previous one has been
        // handled, so a quick double tap on cancel or confirm calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'onClick'");
        target.mConfirmBtn = (TextView) finder.castView(view, R.id.confirm_btn, "field 'mConfirmBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay on the
        // views.
        target.wvYear = null;
        target.wvMonth = null;
        target.wvDay = null;
        target.mCancelBtn = null;
        target.mConfirmBtn = null;
    }
}

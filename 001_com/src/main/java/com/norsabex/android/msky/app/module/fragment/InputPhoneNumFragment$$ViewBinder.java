/*
 * Wires InputPhoneNumFragment's registBottomTipsLl field to the bottom_tips view, and sends taps
 * on the select_nation_ll view to jumpToValidataPhone.
 */
package com.norsabex.android.msky.app.module.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsabex.android.msky.app.R;

public class InputPhoneNumFragment$$ViewBinder<T extends InputPhoneNumFragment> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if this id is absent from the
        // inflated layout.
        view = finder.findRequiredView(source, R.id.bottom_tips, "field 'registBottomTipsLl'");
        target.registBottomTipsLl = finder.castView(view, R.id.bottom_tips, "field 'registBottomTipsLl'");
        view = finder.findRequiredView(source, R.id.select_nation_ll, "method 'jumpToValidataPhone'");
        // The debouncing listener filters rapid repeat taps before it calls jumpToValidataPhone.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.jumpToValidataPhone();
            }
        });
    }

    @Override public void unbind(T target) {
        // Only the field is cleared; the click listener stays attached to its view.
        target.registBottomTipsLl = null;
    }
}

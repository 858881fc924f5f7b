/*
 * Connects a ListItemView20 to the views of its inflated layout and releases them again. bind
 * looks up each required child of source by resource id, casts it to the declared field type and
 * assigns it to the target, then wires the rl_ja container to the target's onClick. unbind nulls
 * the same ten fields. ListItemView20 reaches bind through ButterKnife.bind(this) after inflating,
 * so every id must exist in whatever layout was inflated.
 */
package com.norsabex.android.msky.app.common.view.servicerecommend;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsabex.android.msky.app.R;

public class ListItemView20$$ViewBinder<T extends com.norsabex.android.msky.app.common.view.servicerecommend.ListItemView20>
        implements ButterKnife.ViewBinder<T> {
    @Override
    @SuppressWarnings({ "unchecked", "UnusedParameters" })
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from source, and the quoted text names the
        // field in that error; castView reports a type mismatch with the same label.
        view = finder.findRequiredView(source, R.id.tv_ta, "field 'tvTa'");
        target.tvTa = finder.castView(view, R.id.tv_ta, "field 'tvTa'");
        view = finder.findRequiredView(source, R.id.tv_tb, "field 'tvTb'");
        target.tvTb = finder.castView(view, R.id.tv_tb, "field 'tvTb'");
        view = finder.findRequiredView(source, R.id.tv_tc, "field 'tvTc'");
        target.tvTc = finder.castView(view, R.id.tv_tc, "field 'tvTc'");
        view = finder.findRequiredView(source, R.id.tv_td, "field 'tvTd'");
        target.tvTd = finder.castView(view, R.id.tv_td, "field 'tvTd'");
        view = finder.findRequiredView(source, R.id.tv_te, "field 'tvTe'");
        target.tvTe = finder.castView(view, R.id.tv_te, "field 'tvTe'");
        view = finder.findRequiredView(source, R.id.rising_num, "field 'risingNum'");
        target.risingNum = finder.castView(view, R.id.rising_num, "field 'risingNum'");
        view = finder.findRequiredView(source, R.id.tv_tg, "field 'tvTg'");
        target.tvTg = finder.castView(view, R.id.tv_tg, "field 'tvTg'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
        target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
        view = finder.findRequiredView(source, R.id.rl_ja, "field 'rlJa' and method 'onClick'");
        target.rlJa = finder.castView(view, R.id.rl_ja, "field 'rlJa'");
        // The debouncing listener filters rapid repeat taps, so taps landing before the previous
        // one is handled are dropped rather than each starting navigation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are released; the click listener set on rl_ja stays attached to that
        // view.
        target.tvTa = null;
        target.tvTb = null;
        target.tvTc = null;
        target.tvTd = null;
        target.tvTe = null;
        target.risingNum = null;
        target.tvTg = null;
        target.tvDesc = null;
        target.tvStatus = null;
        target.rlJa = null;
    }
}

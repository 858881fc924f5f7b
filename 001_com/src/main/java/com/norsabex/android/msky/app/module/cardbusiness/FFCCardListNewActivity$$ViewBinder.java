/*
 * Binds the six views of the card-list screen to fields of an FFCCardListNewActivity and sends
 * clicks on its two add-card areas to that activity's onViewClicked. Every lookup uses
 * findRequiredView, so ButterKnife throws if the layout lacks one of these ids. The description
 * strings only appear in those error messages. unbind releases the field references once the
 * screen is done with them.
 */
package com.norsabex.android.msky.app.module.cardbusiness;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.common.view.MyListView;

public class FFCCardListNewActivity$$ViewBinder<T extends FFCCardListNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.commonToolbar = (CommonTitleBar) finder.castView((View) finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'"), R.id.common_toolbar, "field 'commonToolbar'");
        target.ffcMlv = (MyListView) finder.castView((View) finder.findRequiredView(source, R.id.ffc_mlv, "field 'ffcMlv'"), R.id.ffc_mlv, "field 'ffcMlv'");
        View view;
        // The same View object is kept so it can be both cast into the field and given the click
        // listener; this id feeds two things.
        view = (View) finder.findRequiredView(source, R.id.view_add_card_rl, "field 'viewAddCardRl' and method 'onViewClicked'");
        target.viewAddCardRl = (RelativeLayout) finder.castView(view, R.id.view_add_card_rl, "field 'viewAddCardRl'");
        // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks, so a double tap
        // is less likely to open the next screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llList = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_list, "field 'llList'"), R.id.ll_list, "field 'llList'");
        // Reuses the local view for a second clickable area that calls the same handler. The
        // activity tells the two apart by view id.
        view = (View) finder.findRequiredView(source, R.id.ffc_add_card_rl, "field 'ffcAddCardRl' and method 'onViewClicked'");
        target.ffcAddCardRl = (RelativeLayout) finder.castView(view, R.id.ffc_add_card_rl, "field 'ffcAddCardRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llEmpty = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'"), R.id.ll_empty, "field 'llEmpty'");
    }

    /**
     * Only the field references are cleared. The click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.commonToolbar = null;
        target.ffcMlv = null;
        target.viewAddCardRl = null;
        target.llList = null;
        target.ffcAddCardRl = null;
        target.llEmpty = null;
    }
}

/*
 * Binds the cancel and confirm buttons and the wheel view to the selector activity's fields. Each
 * button gets a click listener that is built with this binder and the target. unbind nulls all
 * three fields but leaves the listeners on the views.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.WheelViewNew;

public class SingleSelectorActivity$$ViewBinder<T extends SingleSelectorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each button view is looked up once, so the same view is both stored in the field and
        // given the listener.
        View view = (View) finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
        target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
        view.setOnClickListener(new CancelButtonClickListener(this, target));
        View view1 = (View) finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
        target.confirmBtn = finder.castView(view1, R.id.confirm_btn, "field 'confirmBtn'");
        view1.setOnClickListener(new ConfirmButtonClickListener(this, target));
        target.mvSingle = finder.castView((View) finder.findRequiredView(source, R.id.mv_single, "field 'mvSingle'"), R.id.mv_single, "field 'mvSingle'");
    }

    @Override
    public void unbind(T target) {
        target.cancelBtn = null;
        target.confirmBtn = null;
        target.mvSingle = null;
    }
}

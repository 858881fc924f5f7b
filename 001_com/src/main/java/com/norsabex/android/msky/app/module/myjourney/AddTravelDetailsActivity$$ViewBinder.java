/*
 * Binds three views of AddTravelDetailsActivity, the chosen-cert text, the chosen-cert row and the
 * no-cert hint, to its fields by resource id, and clears them again. bind has to run before the
 * activity reads these fields.
 */
package com.norsabex.android.msky.app.module.myjourney;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class AddTravelDetailsActivity$$ViewBinder<T extends AddTravelDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView reports the quoted field name when the id is not found in source, and
        // castView casts the found view to the field's type.
        view = (View) finder.findRequiredView(source, R.id.cert_has_been_choose, "field 'certHasBeenChooseTv'");
        target.certHasBeenChooseTv = (TextView) finder.castView(view, R.id.cert_has_been_choose, "field 'certHasBeenChooseTv'");
        view = (View) finder.findRequiredView(source, R.id.tips_when_cert_choose, "field 'tipsWhenCertChooseLl'");
        target.tipsWhenCertChooseLl = (LinearLayout) finder.castView(view, R.id.tips_when_cert_choose, "field 'tipsWhenCertChooseLl'");
        view = (View) finder.findRequiredView(source, R.id.tips_when_no_cert_choose, "field 'tipsWhenNoCertChooseTv'");
        target.tipsWhenNoCertChooseTv = (TextView) finder.castView(view, R.id.tips_when_no_cert_choose, "field 'tipsWhenNoCertChooseTv'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the fields are null, so the activity must not touch them until bind runs
        // again.
        target.certHasBeenChooseTv = null;
        target.tipsWhenCertChooseLl = null;
        target.tipsWhenNoCertChooseTv = null;
    }
}

/*
 * Binds the name field, the number field and the submit button of TripCheckActivity from its
 * layout, and hooks the button's clicks to a TripSubmitClickListener. findRequiredView fails with
 * the given description when an id is missing from the layout, and castView casts each view to the
 * field's declared type. unbind clears the three fields again.
 */
package com.norsabex.android.msky.app.module.ticketvalidate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class TripCheckActivity$$ViewBinder<T extends TripCheckActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.trip_validate_name_ed = finder.castView((View) finder.findRequiredView(source, R.id.trip_validate_name_ed, "field 'trip_validate_name_ed'"), R.id.trip_validate_name_ed, "field 'trip_validate_name_ed'");
        target.trip_validate_code_ed = finder.castView((View) finder.findRequiredView(source, R.id.trip_validate_code_ed, "field 'trip_validate_code_ed'"), R.id.trip_validate_code_ed, "field 'trip_validate_code_ed'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.trip_validate_submit, "field 'trip_validate_submit' and method 'submit'");

        target.trip_validate_submit = finder.castView(view, R.id.trip_validate_submit, "field 'trip_validate_submit'");
        // The listener gets both this binder and the target activity.
        view.setOnClickListener(new TripSubmitClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.trip_validate_name_ed = null;
        target.trip_validate_code_ed = null;
        target.trip_validate_submit = null;
    }
}

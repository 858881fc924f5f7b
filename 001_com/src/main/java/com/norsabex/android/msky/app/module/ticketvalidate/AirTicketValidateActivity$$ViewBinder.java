/*
 * Connects the ticket-check form's views to an AirTicketValidateActivity. bind looks up the name
 * field, the code field and the submit button by id in source, stores each on the matching target
 * field, and routes button clicks to target.submit(). unbind clears those three fields so the
 * target no longer holds the views.
 */
package com.norsabex.android.msky.app.module.ticketvalidate;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsabex.android.msky.app.R;

public class AirTicketValidateActivity$$ViewBinder<T extends com.norsabex.android.msky.app.module.ticketvalidate.AirTicketValidateActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ticket_check_name_ed, "field 'nameEditText'");
    target.nameEditText = finder.castView(view, R.id.ticket_check_name_ed, "field 'nameEditText'");
    view = finder.findRequiredView(source, R.id.ticket_check_code_ed, "field 'codeEditText'");
    target.codeEditText = finder.castView(view, R.id.ticket_check_code_ed, "field 'codeEditText'");
    // One lookup serves both the submit field and the click handler, so the description names both
    // for the failure message.
    view = finder.findRequiredView(source, R.id.ticket_check_submit, "field 'submit' and method 'submit'");
    target.submit = finder.castView(view, R.id.ticket_check_submit, "field 'submit'");
    // A debouncing listener ignores clicks that come too close after one it has just handled, so
    // rapid taps call submit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.nameEditText = null;
    target.codeEditText = null;
    target.submit = null;
  }
}

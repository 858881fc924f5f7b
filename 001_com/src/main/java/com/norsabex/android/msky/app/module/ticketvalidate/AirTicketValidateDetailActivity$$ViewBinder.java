/*
 * Connects the seven views of the ticket detail screen to an AirTicketValidateDetailActivity. bind
 * finds each view by id in source and assigns it to the matching target field, cast to that
 * field's declared type. unbind sets the same seven fields to null. No click handlers are
 * attached, so this binding only supplies views for display.
 */
package com.norsabex.android.msky.app.module.ticketvalidate;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class AirTicketValidateDetailActivity$$ViewBinder<T extends com.norsabex.android.msky.app.module.ticketvalidate.AirTicketValidateDetailActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if the layout lacks the id, findRequiredView fails with the given
    // field description, so every id here must exist in the layout set before binding.
    view = finder.findRequiredView(source, R.id.etk_passenger_name, "field 'etk_passenger_name'");
    target.etk_passenger_name = finder.castView(view, R.id.etk_passenger_name, "field 'etk_passenger_name'");
    view = finder.findRequiredView(source, R.id.etk_ticket_code, "field 'etk_ticket_code'");
    target.etk_ticket_code = finder.castView(view, R.id.etk_ticket_code, "field 'etk_ticket_code'");
    view = finder.findRequiredView(source, R.id.etk_ticket_price, "field 'etk_ticket_price'");
    target.etk_ticket_price = finder.castView(view, R.id.etk_ticket_price, "field 'etk_ticket_price'");
    view = finder.findRequiredView(source, R.id.etk_useage_limit, "field 'etk_useage_limit'");
    target.etk_useage_limit = finder.castView(view, R.id.etk_useage_limit, "field 'etk_useage_limit'");
    view = finder.findRequiredView(source, R.id.etk_ticket_info, "field 'etk_ticket_info'");
    target.etk_ticket_info = finder.castView(view, R.id.etk_ticket_info, "field 'etk_ticket_info'");
    view = finder.findRequiredView(source, R.id.etk_ticket_status, "field 'etk_ticket_status'");
    // castView returns the field's declared type, here a FrameLayout rather than a TextView, so
    // the view with this id must be of that kind.
    target.etk_ticket_status = finder.castView(view, R.id.etk_ticket_status, "field 'etk_ticket_status'");
    view = finder.findRequiredView(source, R.id.etk_trip_list, "field 'etk_trip_list'");
    target.etk_trip_list = finder.castView(view, R.id.etk_trip_list, "field 'etk_trip_list'");
  }

  @Override public void unbind(T target) {
    target.etk_passenger_name = null;
    target.etk_ticket_code = null;
    target.etk_ticket_price = null;
    target.etk_useage_limit = null;
    target.etk_ticket_info = null;
    target.etk_ticket_status = null;
    target.etk_trip_list = null;
  }
}

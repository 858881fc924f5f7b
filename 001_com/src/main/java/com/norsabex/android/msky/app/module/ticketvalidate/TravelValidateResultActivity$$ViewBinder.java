/*
 * Connects the activity's view fields to the views in its layout and later releases them. bind is
 * run with a source to search: for each field it looks up the view by resource id through the
 * Finder and casts it to the field's declared type, following the order in which the fields are
 * declared. unbind sets every one of those fields back to null, so it belongs after bind, and the
 * activity must not read the views afterward. Each bound field appears once in bind and once in
 * unbind, and the two lists have to stay in step.
 */
package com.norsabex.android.msky.app.module.ticketvalidate;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

/**
 * Generic over the activity type, so the same binder also accepts subclasses of the activity; it
 * writes straight into the target's package-visible fields.
 */
public class TravelValidateResultActivity$$ViewBinder<T extends com.norsabex.android.msky.app.module.ticketvalidate.TravelValidateResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when the id is absent from source, so
   * a layout missing any of these ids stops binding at that view. castView then casts to the
   * field's declared type, so an id placed on a view of another class also fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single View local is reused for every lookup; only the cast result is kept on the
    // target.
    view = finder.findRequiredView(source, R.id.trip_detail_flight_logo, "field 'trip_detail_flight_logo'");
    target.trip_detail_flight_logo = finder.castView(view, R.id.trip_detail_flight_logo, "field 'trip_detail_flight_logo'");
    view = finder.findRequiredView(source, R.id.trip_detail_flight_code, "field 'trip_detail_flight_code'");
    target.trip_detail_flight_code = finder.castView(view, R.id.trip_detail_flight_code, "field 'trip_detail_flight_code'");
    view = finder.findRequiredView(source, R.id.trip_detail_date, "field 'trip_detail_date'");
    target.trip_detail_date = finder.castView(view, R.id.trip_detail_date, "field 'trip_detail_date'");
    view = finder.findRequiredView(source, R.id.trip_detail_departure, "field 'trip_detail_departure'");
    target.trip_detail_departure = finder.castView(view, R.id.trip_detail_departure, "field 'trip_detail_departure'");
    view = finder.findRequiredView(source, R.id.trip_detail_destination, "field 'trip_detail_destination'");
    target.trip_detail_destination = finder.castView(view, R.id.trip_detail_destination, "field 'trip_detail_destination'");
    view = finder.findRequiredView(source, R.id.trip_detail_attention_backgound, "field 'trip_detail_attention_backgound'");
    target.trip_detail_attention_backgound = finder.castView(view, R.id.trip_detail_attention_backgound, "field 'trip_detail_attention_backgound'");
    view = finder.findRequiredView(source, R.id.trip_detail_take_off_time, "field 'trip_detail_take_off_time'");
    target.trip_detail_take_off_time = finder.castView(view, R.id.trip_detail_take_off_time, "field 'trip_detail_take_off_time'");
    view = finder.findRequiredView(source, R.id.trip_detail_flight_status, "field 'trip_detail_flight_status'");
    target.trip_detail_flight_status = finder.castView(view, R.id.trip_detail_flight_status, "field 'trip_detail_flight_status'");
    view = finder.findRequiredView(source, R.id.trip_detail_arrive_time, "field 'trip_detail_arrive_time'");
    target.trip_detail_arrive_time = finder.castView(view, R.id.trip_detail_arrive_time, "field 'trip_detail_arrive_time'");
    view = finder.findRequiredView(source, R.id.trip_detail_attention, "field 'trip_detail_attention'");
    target.trip_detail_attention = finder.castView(view, R.id.trip_detail_attention, "field 'trip_detail_attention'");
    view = finder.findRequiredView(source, R.id.trip_detail_company_fullname, "field 'trip_detail_company_fullname'");
    target.trip_detail_company_fullname = finder.castView(view, R.id.trip_detail_company_fullname, "field 'trip_detail_company_fullname'");
    view = finder.findRequiredView(source, R.id.trip_detail_company_shortname, "field 'trip_detail_company_shortname'");
    target.trip_detail_company_shortname = finder.castView(view, R.id.trip_detail_company_shortname, "field 'trip_detail_company_shortname'");
    view = finder.findRequiredView(source, R.id.trip_detail_company_english_name, "field 'trip_detail_company_english_name'");
    target.trip_detail_company_english_name = finder.castView(view, R.id.trip_detail_company_english_name, "field 'trip_detail_company_english_name'");
    view = finder.findRequiredView(source, R.id.trip_detail_phone_tips, "field 'trip_detail_phone_tips'");
    target.trip_detail_phone_tips = finder.castView(view, R.id.trip_detail_phone_tips, "field 'trip_detail_phone_tips'");
    view = finder.findRequiredView(source, R.id.trip_detail_company_contact_1, "field 'trip_detail_company_contact_1'");
    target.trip_detail_company_contact_1 = finder.castView(view, R.id.trip_detail_company_contact_1, "field 'trip_detail_company_contact_1'");
    view = finder.findRequiredView(source, R.id.trip_detail_company_contact_2, "field 'trip_detail_company_contact_2'");
    target.trip_detail_company_contact_2 = finder.castView(view, R.id.trip_detail_company_contact_2, "field 'trip_detail_company_contact_2'");
    view = finder.findRequiredView(source, R.id.trip_detail_company_contact_3, "field 'trip_detail_company_contact_3'");
    target.trip_detail_company_contact_3 = finder.castView(view, R.id.trip_detail_company_contact_3, "field 'trip_detail_company_contact_3'");
    view = finder.findRequiredView(source, R.id.trip_detail_phone, "field 'trip_detail_phone'");
    target.trip_detail_phone = finder.castView(view, R.id.trip_detail_phone, "field 'trip_detail_phone'");
    // This field is not named after its id: it is filled from the shared toolbar id, so the layout
    // must contain that common id.
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.common_toolbar, "field 'titleBar'");
  }

  /**
   * Clears every field bound above, dropping the activity's references to its views; code that
   * reads these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.trip_detail_flight_logo = null;
    target.trip_detail_flight_code = null;
    target.trip_detail_date = null;
    target.trip_detail_departure = null;
    target.trip_detail_destination = null;
    target.trip_detail_attention_backgound = null;
    target.trip_detail_take_off_time = null;
    target.trip_detail_flight_status = null;
    target.trip_detail_arrive_time = null;
    target.trip_detail_attention = null;
    target.trip_detail_company_fullname = null;
    target.trip_detail_company_shortname = null;
    target.trip_detail_company_english_name = null;
    target.trip_detail_phone_tips = null;
    target.trip_detail_company_contact_1 = null;
    target.trip_detail_company_contact_2 = null;
    target.trip_detail_company_contact_3 = null;
    target.trip_detail_phone = null;
    target.titleBar = null;
  }
}

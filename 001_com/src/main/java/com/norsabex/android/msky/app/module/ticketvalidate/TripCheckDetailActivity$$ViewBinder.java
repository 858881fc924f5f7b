/*
 * Binds the eight views of TripCheckDetailActivity: five text rows, the ListView of entries, the
 * ticket info text and the frame that holds it. Each findRequiredView call names its field in the
 * description used when the id is missing from the layout, and castView casts the view to the
 * field's declared type. The field trip_tktinof is bound to the id trip_tktinfo, so both names
 * must stay as they are for this class to match the activity. unbind sets all eight fields back to
 * null.
 */
package com.norsabex.android.msky.app.module.ticketvalidate;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class TripCheckDetailActivity$$ViewBinder<T extends TripCheckDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.trip_passenger_name = finder.castView((View) finder.findRequiredView(source, R.id.trip_passenger_name, "field 'trip_passenger_name'"), R.id.trip_passenger_name, "field 'trip_passenger_name'");
        target.trip_code = finder.castView((View) finder.findRequiredView(source, R.id.trip_code, "field 'trip_code'"), R.id.trip_code, "field 'trip_code'");
        target.trip_ticket_code = finder.castView((View) finder.findRequiredView(source, R.id.trip_ticket_code, "field 'trip_ticket_code'"), R.id.trip_ticket_code, "field 'trip_ticket_code'");
        target.trip_ticket_price = finder.castView((View) finder.findRequiredView(source, R.id.trip_ticket_price, "field 'trip_ticket_price'"), R.id.trip_ticket_price, "field 'trip_ticket_price'");
        target.trip_print_time = finder.castView((View) finder.findRequiredView(source, R.id.trip_print_time, "field 'trip_print_time'"), R.id.trip_print_time, "field 'trip_print_time'");
        target.trip_list = finder.castView((View) finder.findRequiredView(source, R.id.trip_list, "field 'trip_list'"), R.id.trip_list, "field 'trip_list'");
        // The field name and the id differ in spelling; both must match the names used in
        // TripCheckDetailActivity and the layout.
        target.trip_tktinof = finder.castView((View) finder.findRequiredView(source, R.id.trip_tktinfo, "field 'trip_tktinof'"), R.id.trip_tktinfo, "field 'trip_tktinof'");
        target.trip_check_tktinfo_layout = finder.castView((View) finder.findRequiredView(source, R.id.trip_check_tktinfo_layout, "field 'trip_check_tktinfo_layout'"), R.id.trip_check_tktinfo_layout, "field 'trip_check_tktinfo_layout'");
    }

    @Override
    public void unbind(T target) {
        // All eight fields are cleared, so the activity no longer holds the views after unbinding.
        target.trip_passenger_name = null;
        target.trip_code = null;
        target.trip_ticket_code = null;
        target.trip_ticket_price = null;
        target.trip_print_time = null;
        target.trip_list = null;
        target.trip_tktinof = null;
        target.trip_check_tktinfo_layout = null;
    }
}

/*
 * Binds the boarding-pass screen's views into the activity's fields and wires its click handlers,
 * using layout ids from R. bind runs once per inflated layout. For each id it asks the Finder for
 * the view under source, casts it to the field's declared type and stores it on target. Three
 * views also get a listener that forwards to target.onClick. unbind clears the same set of fields
 * so the activity holds no view references afterwards. Every lookup is a required one, so the
 * field list must match both the activity's @Bind fields and the ids present in the layout.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsabex.android.msky.app.R;

/**
 * The bound on T lets target be any subclass of the activity while still exposing its
 * package-visible view fields and its onClick method to this class.
 */
public class BoardingCardInternationalActivity$$ViewBinder<T extends BoardingCardInternationalActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local variable is reused for every lookup. findRequiredView throws when an id is absent,
   * so the first missing view stops binding and every field after it stays unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only in the error raised when boarding_pass_gate_tv cannot be
    // found; a successful lookup ignores it.
    view = finder.findRequiredView(source, R.id.boarding_pass_gate_tv, "field 'boardingPassGateTv'");
    // castView converts the view to the type inferred from the assignment, here TextView. A view
    // of another class fails at this point, with the same description in the message, rather than
    // later when the field is first used.
    target.boardingPassGateTv = finder.castView(view, R.id.boarding_pass_gate_tv, "field 'boardingPassGateTv'");
    view = finder.findRequiredView(source, R.id.boarding_pass_no_tv, "field 'boardingPassNoTv'");
    target.boardingPassNoTv = finder.castView(view, R.id.boarding_pass_no_tv, "field 'boardingPassNoTv'");
    view = finder.findRequiredView(source, R.id.cabin_tv, "field 'cabinTv'");
    target.cabinTv = finder.castView(view, R.id.cabin_tv, "field 'cabinTv'");
    view = finder.findRequiredView(source, R.id.dept_code_tv, "field 'deptCodeTv'");
    target.deptCodeTv = finder.castView(view, R.id.dept_code_tv, "field 'deptCodeTv'");
    view = finder.findRequiredView(source, R.id.dest_code_tv, "field 'destCodeTv'");
    target.destCodeTv = finder.castView(view, R.id.dest_code_tv, "field 'destCodeTv'");
    view = finder.findRequiredView(source, R.id.dest_city_tv, "field 'destCityTv'");
    target.destCityTv = finder.castView(view, R.id.dest_city_tv, "field 'destCityTv'");
    view = finder.findRequiredView(source, R.id.dept_city_tv, "field 'deptCityTv'");
    target.deptCityTv = finder.castView(view, R.id.dept_city_tv, "field 'deptCityTv'");
    view = finder.findRequiredView(source, R.id.boarding_tv, "field 'boardingTv'");
    target.boardingTv = finder.castView(view, R.id.boarding_tv, "field 'boardingTv'");
    view = finder.findRequiredView(source, R.id.flight_date_title_tv, "field 'flightDateTitleTv'");
    target.flightDateTitleTv = finder.castView(view, R.id.flight_date_title_tv, "field 'flightDateTitleTv'");
    view = finder.findRequiredView(source, R.id.flight_no_tv, "field 'flightNoTv'");
    target.flightNoTv = finder.castView(view, R.id.flight_no_tv, "field 'flightNoTv'");
    view = finder.findRequiredView(source, R.id.lounge_content_tv, "field 'loungeContentTv'");
    target.loungeContentTv = finder.castView(view, R.id.lounge_content_tv, "field 'loungeContentTv'");
    view = finder.findRequiredView(source, R.id.lounge_title_tv, "field 'loungeTitleTv'");
    target.loungeTitleTv = finder.castView(view, R.id.lounge_title_tv, "field 'loungeTitleTv'");
    view = finder.findRequiredView(source, R.id.name_with_title_tv, "field 'nameWithTitleTv'");
    target.nameWithTitleTv = finder.castView(view, R.id.name_with_title_tv, "field 'nameWithTitleTv'");
    view = finder.findRequiredView(source, R.id.qr_code_imag_iv, "field 'qrCodeImagIv'");
    target.qrCodeImagIv = finder.castView(view, R.id.qr_code_imag_iv, "field 'qrCodeImagIv'");
    // remarksWv is cast to WebView, so the layout must hold a WebView under remarks_wv for binding
    // to get past this line.
    view = finder.findRequiredView(source, R.id.remarks_wv, "field 'remarksWv'");
    target.remarksWv = finder.castView(view, R.id.remarks_wv, "field 'remarksWv'");
    view = finder.findRequiredView(source, R.id.airline_logo_iv, "field 'airlineLogoIv'");
    target.airlineLogoIv = finder.castView(view, R.id.airline_logo_iv, "field 'airlineLogoIv'");
    view = finder.findRequiredView(source, R.id.alliance_logo_iv, "field 'allianceLogoIv'");
    target.allianceLogoIv = finder.castView(view, R.id.alliance_logo_iv, "field 'allianceLogoIv'");
    view = finder.findRequiredView(source, R.id.boarding_pass_title_tv, "field 'boardingPassTitleTv'");
    target.boardingPassTitleTv = finder.castView(view, R.id.boarding_pass_title_tv, "field 'boardingPassTitleTv'");
    view = finder.findRequiredView(source, R.id.flight_no_title_tv, "field 'flightNoTitleTv'");
    target.flightNoTitleTv = finder.castView(view, R.id.flight_no_title_tv, "field 'flightNoTitleTv'");
    view = finder.findRequiredView(source, R.id.seat_number_title_tv, "field 'seatNumberTitleTv'");
    target.seatNumberTitleTv = finder.castView(view, R.id.seat_number_title_tv, "field 'seatNumberTitleTv'");
    view = finder.findRequiredView(source, R.id.seat_number_tv, "field 'seatNumberTv'");
    target.seatNumberTv = finder.castView(view, R.id.seat_number_tv, "field 'seatNumberTv'");
    view = finder.findRequiredView(source, R.id.dept_time_title_tv, "field 'deptTimeTitleTv'");
    target.deptTimeTitleTv = finder.castView(view, R.id.dept_time_title_tv, "field 'deptTimeTitleTv'");
    view = finder.findRequiredView(source, R.id.dept_time_tv, "field 'deptTimeTv'");
    target.deptTimeTv = finder.castView(view, R.id.dept_time_tv, "field 'deptTimeTv'");
    view = finder.findRequiredView(source, R.id.name_with_title_title_tv, "field 'nameWithTitleTitleTv'");
    target.nameWithTitleTitleTv = finder.castView(view, R.id.name_with_title_title_tv, "field 'nameWithTitleTitleTv'");
    view = finder.findRequiredView(source, R.id.boarding_pass_gate_title_tv, "field 'boardingPassGateTitleTv'");
    target.boardingPassGateTitleTv = finder.castView(view, R.id.boarding_pass_gate_title_tv, "field 'boardingPassGateTitleTv'");
    view = finder.findRequiredView(source, R.id.ffp_no_title_tv, "field 'ffpNoTitleTv'");
    target.ffpNoTitleTv = finder.castView(view, R.id.ffp_no_title_tv, "field 'ffpNoTitleTv'");
    view = finder.findRequiredView(source, R.id.ffp_no_tv, "field 'ffpNoTv'");
    target.ffpNoTv = finder.castView(view, R.id.ffp_no_tv, "field 'ffpNoTv'");
    view = finder.findRequiredView(source, R.id.ffp_class_title_tv, "field 'ffpClassTitleTv'");
    target.ffpClassTitleTv = finder.castView(view, R.id.ffp_class_title_tv, "field 'ffpClassTitleTv'");
    view = finder.findRequiredView(source, R.id.ffp_class_tv, "field 'ffpClassTv'");
    target.ffpClassTv = finder.castView(view, R.id.ffp_class_tv, "field 'ffpClassTv'");
    view = finder.findRequiredView(source, R.id.add_to_wallet_tv, "field 'addToWalletTv'");
    target.addToWalletTv = finder.castView(view, R.id.add_to_wallet_tv, "field 'addToWalletTv'");
    // The layout id is attention while the field is attentionTv; the description names the Java
    // field so an error points at the activity side.
    view = finder.findRequiredView(source, R.id.attention, "field 'attentionTv'");
    target.attentionTv = finder.castView(view, R.id.attention, "field 'attentionTv'");
    // llTop, llBottom and dividerLl are cast to LinearLayout to match the types the activity
    // declares for them.
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.divider_ll, "field 'dividerLl'");
    target.dividerLl = finder.castView(view, R.id.divider_ll, "field 'dividerLl'");
    // This view is both stored in addToWalletRl and given a click listener, which is why its
    // description names the field and the onClick method.
    view = finder.findRequiredView(source, R.id.add_to_wallet_rl, "field 'addToWalletRl' and method 'onClick'");
    target.addToWalletRl = finder.castView(view, R.id.add_to_wallet_rl, "field 'addToWalletRl'");
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap reaches onClick once. doClick passes on the clicked view so onClick can switch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.important_reminder_ll, "field 'importantReminderLl'");
    target.importantReminderLl = finder.castView(view, R.id.important_reminder_ll, "field 'importantReminderLl'");
    view = finder.findRequiredView(source, R.id.lounge_tips_ll, "field 'loungeTipsLl'");
    target.loungeTipsLl = finder.castView(view, R.id.lounge_tips_ll, "field 'loungeTipsLl'");
    // The id ll_attention_new feeds the field attentionNewLl; the two names differ, and the
    // description follows the field.
    view = finder.findRequiredView(source, R.id.ll_attention_new, "field 'attentionNewLl'");
    target.attentionNewLl = finder.castView(view, R.id.ll_attention_new, "field 'attentionNewLl'");
    // The change-seat and cancel-seat buttons are looked up only to attach listeners. No field
    // holds them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_change_seat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel_seat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each field that bind assigned. The click listeners stay attached to the views
   * themselves, and btn_change_seat and btn_cancel_seat are not touched.
   */
  @Override public void unbind(T target) {
    target.boardingPassGateTv = null;
    target.boardingPassNoTv = null;
    target.cabinTv = null;
    target.deptCodeTv = null;
    target.destCodeTv = null;
    target.destCityTv = null;
    target.deptCityTv = null;
    target.boardingTv = null;
    target.flightDateTitleTv = null;
    target.flightNoTv = null;
    target.loungeContentTv = null;
    target.loungeTitleTv = null;
    target.nameWithTitleTv = null;
    target.qrCodeImagIv = null;
    target.remarksWv = null;
    target.airlineLogoIv = null;
    target.allianceLogoIv = null;
    target.boardingPassTitleTv = null;
    target.flightNoTitleTv = null;
    target.seatNumberTitleTv = null;
    target.seatNumberTv = null;
    target.deptTimeTitleTv = null;
    target.deptTimeTv = null;
    target.nameWithTitleTitleTv = null;
    target.boardingPassGateTitleTv = null;
    target.ffpNoTitleTv = null;
    target.ffpNoTv = null;
    target.ffpClassTitleTv = null;
    target.ffpClassTv = null;
    target.addToWalletTv = null;
    target.attentionTv = null;
    target.llTop = null;
    target.llBottom = null;
    target.dividerLl = null;
    target.addToWalletRl = null;
    target.importantReminderLl = null;
    target.loungeTipsLl = null;
    // Only view fields are cleared; non-view state on the activity such as pass, boardingCard or
    // checkinId keeps its value.
    target.attentionNewLl = null;
  }
}

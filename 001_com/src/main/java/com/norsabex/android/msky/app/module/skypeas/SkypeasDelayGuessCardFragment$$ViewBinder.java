/*
 * Looks up each view the delay-guess card fragment needs in the inflated source by id, casts it to
 * its widget type and stores it in the fragment's matching field. The guess button, bottom jump
 * row and flight status row also get click listeners, each built from this binder and the target.
 * The fragment calls ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView.
 * Those calls run bind and unbind here, so the fields hold views only while the fragment's view
 * exists.
 */
package com.norsabex.android.msky.app.module.skypeas;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.view.GifMovieView;

/**
 * The type parameter lets the same binder fill the fields of any subclass of the fragment, since
 * every assignment goes through T.
 */
public class SkypeasDelayGuessCardFragment$$ViewBinder<T extends SkypeasDelayGuessCardFragment> implements ButterKnife.ViewBinder<T> {

	/**
	 * Each lookup passes its field description twice. findRequiredView uses it in the error raised
	 * when the id is absent from source, and castView uses it when the view is not of the expected
	 * class. A layout missing any one of these ids therefore fails the whole bind.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		target.ivAircorpIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_aircorp_icon,
				"field 'ivAircorpIcon'"), R.id.iv_aircorp_icon, "field 'ivAircorpIcon'");
		target.tvFlightInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_flight_info,
				"field 'tvFlightInfo'"), R.id.tv_flight_info, "field 'tvFlightInfo'");
		target.tvFlightDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_flight_date,
				"field 'tvFlightDate'"), R.id.tv_flight_date, "field 'tvFlightDate'");
		target.ivPlaneIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_plane_icon,
				"field 'ivPlaneIcon'"), R.id.iv_plane_icon, "field 'ivPlaneIcon'");
		target.tvDestInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_dest_info,
				"field 'tvDestInfo'"), R.id.tv_dest_info, "field 'tvDestInfo'");
		target.tvDeptInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_dept_info,
				"field 'tvDeptInfo'"), R.id.tv_dept_info, "field 'tvDeptInfo'");
		target.tvStd = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_std, "field 'tvStd'"),R.id.tv_std, "field 'tvStd'");
		target.tvGuessTimeTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_guess_time_tips,
				"field 'tvGuessTimeTips'"), R.id.tv_guess_time_tips, "field 'tvGuessTimeTips'");
		target.tvGuessTip = (TextView) finder.castView((View) finder
				.findRequiredView(source, R.id.tv_guess_tip, "field 'tvGuessTip'"), R.id.tv_guess_tip, "field 'tvGuessTip'");
		target.tvPeasNum = (TextView) finder.castView((View) finder
				.findRequiredView(source, R.id.tv_peas_num, "field 'tvPeasNum'"), R.id.tv_peas_num, "field 'tvPeasNum'");
		target.llCardSettle = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_card_settle,
				"field 'llCardSettle'"), R.id.ll_card_settle, "field 'llCardSettle'");
		target.tvGuessDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_guess_desc,
				"field 'tvGuessDesc'"), R.id.tv_guess_desc, "field 'tvGuessDesc'");
		// The guess button is kept in a local because the same view instance takes both the field
		// assignment and the click listener. Its description names the onClick method so that a
		// missing id is reported against both.
		View view = (View) finder.findRequiredView(source, R.id.btn_guess, "field 'btnGuess' and method 'onClick'");
		target.btnGuess = (Button) finder.castView(view, R.id.btn_guess, "field 'btnGuess'");
		view.setOnClickListener(new ButtonGuessClickListener(this, target));
		target.llCardStatus = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_card_status,
				"field 'llCardStatus'"), R.id.ll_card_status, "field 'llCardStatus'");
		target.llNotSupport = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_not_support,
				"field 'llNotSupport'"), R.id.ll_not_support, "field 'llNotSupport'");
		target.tvCardBtmDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_card_btm_desc,
				"field 'tvCardBtmDesc'"), R.id.tv_card_btm_desc, "field 'tvCardBtmDesc'");
		target.tvSettleDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_settle_desc,
				"field 'tvSettleDesc'"), R.id.tv_settle_desc, "field 'tvSettleDesc'");
		// Same pattern as the guess button: one lookup feeds both the field and the listener.
		View view1 = (View) finder.findRequiredView(source, R.id.rl_btm_jump, "field 'rlBtmJump' and method 'onClick'");
		target.rlBtmJump = (RelativeLayout) finder.castView(view1, R.id.rl_btm_jump, "field 'rlBtmJump'");
		view1.setOnClickListener(new JumpClickListener(this, target));

		target.llCardBtmDesc = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_card_btm_desc,
				"field 'llCardBtmDesc'"), R.id.ll_card_btm_desc, "field 'llCardBtmDesc'");

		// This is the third click target. Together with the guess button and the jump row, it
		// matches the ids the fragment's onClick switch handles.
		View flightstatus = (View) finder.findRequiredView(source, R.id.ll_flightstatus, "field 'llFlightstatus' and method 'onClick'");
		target.llFlightstatus = (LinearLayout) finder.castView(flightstatus, R.id.ll_flightstatus, "field 'llFlightstatus'");
		flightstatus.setOnClickListener(new FlightStatusClickListener(this, target));

		target.tvNotSupport = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_not_support,
				"field 'tvNotSupport'"), R.id.tv_not_support, "field 'tvNotSupport'");
		target.gvSkypeas = (GifMovieView) finder.castView((View) finder.findRequiredView(source, R.id.gv_skypeas, "field 'gvSkypeas'"),
				R.id.gv_skypeas, "field 'gvSkypeas'");
	}

	@Override
	public void unbind(T target) {
		target.ivAircorpIcon = null;
		target.tvFlightInfo = null;
		target.tvFlightDate = null;
		target.ivPlaneIcon = null;
		target.tvDestInfo = null;
		target.tvDeptInfo = null;
		target.tvStd = null;
		target.tvGuessTimeTips = null;
		target.tvGuessTip = null;
		target.tvPeasNum = null;
		target.llCardSettle = null;
		target.tvGuessDesc = null;
		target.btnGuess = null;
		target.llCardStatus = null;
		target.llNotSupport = null;
		target.tvCardBtmDesc = null;
		target.tvSettleDesc = null;
		target.rlBtmJump = null;
		target.llCardBtmDesc = null;
		target.llFlightstatus = null;
		target.tvNotSupport = null;
		target.gvSkypeas = null;
	}
}

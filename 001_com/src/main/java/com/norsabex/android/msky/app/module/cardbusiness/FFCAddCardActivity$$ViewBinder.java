/*
 * Binds FFCAddCardActivity's eighteen view fields by id and hooks click listeners onto four of
 * them: the code image, the agreement row, the OK button and the forgot-password row. Each view is
 * fetched with findRequiredView, which fails with the quoted description when the id is absent,
 * and castView casts it to the field's type. unbind nulls all eighteen fields but leaves the click
 * listeners set on the views.
 */
package com.norsabex.android.msky.app.module.cardbusiness;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class FFCAddCardActivity$$ViewBinder<T extends FFCAddCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Holds the view found most recently, so each setOnClickListener call below attaches to the
    // view bound on the line just before it.
    View view;
    target.commonToolbar = finder.castView(view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'"), R.id.common_toolbar, "field 'commonToolbar'");
    target.addAirlineIconIv = finder.castView(view = finder.findRequiredView(source, R.id.add_airline_icon_iv, "field 'addAirlineIconIv'"), R.id.add_airline_icon_iv, "field 'addAirlineIconIv'");
    target.addAirlineArrowIv = finder.castView(view = finder.findRequiredView(source, R.id.add_airline_arrow_iv, "field 'addAirlineArrowIv'"), R.id.add_airline_arrow_iv, "field 'addAirlineArrowIv'");
    target.addAirlineNameTv = finder.castView(view = finder.findRequiredView(source, R.id.add_airline_name_tv, "field 'addAirlineNameTv'"), R.id.add_airline_name_tv, "field 'addAirlineNameTv'");
    target.addAirlineDetailTv = finder.castView(view = finder.findRequiredView(source, R.id.add_airline_detail_tv, "field 'addAirlineDetailTv'"), R.id.add_airline_detail_tv, "field 'addAirlineDetailTv'");
    target.addCardNoEt = finder.castView(view = finder.findRequiredView(source, R.id.add_card_no_et, "field 'addCardNoEt'"), R.id.add_card_no_et, "field 'addCardNoEt'");
    target.addCardPwEt = finder.castView(view = finder.findRequiredView(source, R.id.add_card_pw_et, "field 'addCardPwEt'"), R.id.add_card_pw_et, "field 'addCardPwEt'");
    target.addCodeTipsTv = finder.castView(view = finder.findRequiredView(source, R.id.add_code_tips_tv, "field 'addCodeTipsTv'"), R.id.add_code_tips_tv, "field 'addCodeTipsTv'");
    // This description names both the field and the click method, so a missing view reports that
    // both of them depend on it.
    target.addCodeIv = finder.castView(view = finder.findRequiredView(source, R.id.add_code_iv, "field 'addCodeIv' and method 'onViewClicked'"), R.id.add_code_iv, "field 'addCodeIv'");
    // Each listener gets the binder and the target; the four clickable ids here are the same ones
    // listed in the activity's @OnClick handler.
    view.setOnClickListener(new CodeClickListener(this, target));
    target.addCodeEt = finder.castView(view = finder.findRequiredView(source, R.id.add_code_et, "field 'addCodeEt'"), R.id.add_code_et, "field 'addCodeEt'");
    target.addAgreeLl = finder.castView(view = finder.findRequiredView(source, R.id.add_agree_ll, "field 'addAgreeLl' and method 'onViewClicked'"), R.id.add_agree_ll, "field 'addAgreeLl'");
    view.setOnClickListener(new AgreeClickListener(this, target));
    target.addOkBt = finder.castView(view = finder.findRequiredView(source, R.id.add_ok_bt, "field 'addOkBt' and method 'onViewClicked'"), R.id.add_ok_bt, "field 'addOkBt'");
    // The OK button gets its listener here; the activity starts the button disabled and leaves
    // enabling to updateOkButton.
    view.setOnClickListener(new OkClickListener(this, target));
    target.addAgreeTv = finder.castView(view = finder.findRequiredView(source, R.id.add_agree_tv, "field 'addAgreeTv'"), R.id.add_agree_tv, "field 'addAgreeTv'");
    target.addCardNoLl = finder.castView(view = finder.findRequiredView(source, R.id.add_card_no_ll, "field 'addCardNoLl'"), R.id.add_card_no_ll, "field 'addCardNoLl'");
    target.addCardPwLl = finder.castView(view = finder.findRequiredView(source, R.id.add_card_pw_ll, "field 'addCardPwLl'"), R.id.add_card_pw_ll, "field 'addCardPwLl'");
    target.addCardCodeRl = finder.castView(view = finder.findRequiredView(source, R.id.add_card_code_rl, "field 'addCardCodeRl'"), R.id.add_card_code_rl, "field 'addCardCodeRl'");
    target.addForgetpwTv = finder.castView(view = finder.findRequiredView(source, R.id.add_forgetpw_tv, "field 'addForgetpwTv'"), R.id.add_forgetpw_tv, "field 'addForgetpwTv'");
    target.addForgetpwLl = finder.castView(view = finder.findRequiredView(source, R.id.add_forgetpw_ll, "field 'addForgetpwLl' and method 'onViewClicked'"), R.id.add_forgetpw_ll, "field 'addForgetpwLl'");
    view.setOnClickListener(new ForgetPwClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.commonToolbar = null;
    target.addAirlineIconIv = null;
    target.addAirlineArrowIv = null;
    target.addAirlineNameTv = null;
    target.addAirlineDetailTv = null;
    target.addCardNoEt = null;
    target.addCardPwEt = null;
    target.addCodeTipsTv = null;
    target.addCodeIv = null;
    target.addCodeEt = null;
    target.addAgreeLl = null;
    target.addOkBt = null;
    target.addAgreeTv = null;
    target.addCardNoLl = null;
    target.addCardPwLl = null;
    target.addCardCodeRl = null;
    target.addForgetpwTv = null;
    target.addForgetpwLl = null;
  }
}

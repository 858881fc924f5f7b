/*
 * Binds CheckinInternationalActivity's views by id. bind looks up each of nine views as required,
 * casts it into the matching field, and gives the card-type row and the next button debouncing
 * listeners that forward to target.onClick. unbind nulls those same nine fields so the activity
 * drops its view references. The quoted strings only describe each binding for error messages.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;

public class CheckinInternationalActivity$$ViewBinder<T extends CheckinInternationalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and names the field in its
    // message. This means a layout change that drops one of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
    view = finder.findRequiredView(source, R.id.et_family_name, "field 'etFamilyName'");
    target.etFamilyName = finder.castView(view, R.id.et_family_name, "field 'etFamilyName'");
    view = finder.findRequiredView(source, R.id.et_first_name, "field 'etFirstName'");
    target.etFirstName = finder.castView(view, R.id.et_first_name, "field 'etFirstName'");
    view = finder.findRequiredView(source, R.id.tv_cardtype, "field 'tvCardtype'");
    target.tvCardtype = finder.castView(view, R.id.tv_cardtype, "field 'tvCardtype'");
    view = finder.findRequiredView(source, R.id.rl_cardtype, "field 'rlCardtype' and method 'onClick'");
    target.rlCardtype = finder.castView(view, R.id.rl_cardtype, "field 'rlCardtype'");
    // DebouncingOnClickListener suppresses repeat clicks in quick succession, so a double tap on
    // the row opens the selector once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_num, "field 'etNum'");
    target.etNum = finder.castView(view, R.id.et_num, "field 'etNum'");
    view = finder.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onClick'");
    target.btNext = finder.castView(view, R.id.bt_next, "field 'btNext'");
    // The next button is debounced the same way, which keeps a rapid double tap from starting the
    // next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_aircorp, "field 'ivAircorp'");
    target.ivAircorp = finder.castView(view, R.id.iv_aircorp, "field 'ivAircorp'");
    view = finder.findRequiredView(source, R.id.tv_aircorp, "field 'tvAircorp'");
    target.tvAircorp = finder.castView(view, R.id.tv_aircorp, "field 'tvAircorp'");
  }

  @Override public void unbind(T target) {
    target.commonToolbar = null;
    target.etFamilyName = null;
    target.etFirstName = null;
    target.tvCardtype = null;
    target.rlCardtype = null;
    target.etNum = null;
    target.btNext = null;
    target.ivAircorp = null;
    target.tvAircorp = null;
  }
}

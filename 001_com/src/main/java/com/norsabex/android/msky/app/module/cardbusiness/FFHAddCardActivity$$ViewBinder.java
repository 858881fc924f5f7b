/*
 * Binds ten views of the partner-card binding form onto an FFHAddCardActivity, including two input
 * fields, their containers and the tip and agreement texts. Three of them — the auth-code button,
 * the agreement row and the confirm button — also get a debouncing click listener that forwards to
 * the activity's onClick. Each findRequiredView throws when the id is missing, and unbind nulls
 * every field.
 */
package com.norsabex.android.msky.app.module.cardbusiness;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;

public class FFHAddCardActivity$$ViewBinder<T extends FFHAddCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The field is named titleBar but is bound to the common_toolbar id, so the layout must use
    // that id.
    target.titleBar = (CommonTitleBar) finder.castView((View) finder.findRequiredView(source, R.id.common_toolbar, "field 'titleBar'"), R.id.common_toolbar, "field 'titleBar'");
    target.addCardNoEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.add_card_no_et, "field 'addCardNoEt'"), R.id.add_card_no_et, "field 'addCardNoEt'");
    target.addCardNoLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.add_card_no_ll, "field 'addCardNoLl'"), R.id.add_card_no_ll, "field 'addCardNoLl'");
    target.addCodeTipsTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.add_code_tips_tv, "field 'addCodeTipsTv'"), R.id.add_code_tips_tv, "field 'addCodeTipsTv'");
    View view;
    // The auth-code button is both stored and made clickable, so its enabled state can later be
    // changed through the field.
    view = (View) finder.findRequiredView(source, R.id.get_authcode_bt, "field 'getAuthcodeBt' and method 'onClick'");
    target.getAuthcodeBt = (Button) finder.castView(view, R.id.get_authcode_bt, "field 'getAuthcodeBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addAuthcodeEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.add_authcode_et, "field 'addAuthcodeEt'"), R.id.add_authcode_et, "field 'addAuthcodeEt'");
    target.addCardCodeRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.add_card_code_rl, "field 'addCardCodeRl'"), R.id.add_card_code_rl, "field 'addCardCodeRl'");
    target.addAgreeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.add_agree_tv, "field 'addAgreeTv'"), R.id.add_agree_tv, "field 'addAgreeTv'");
    // The whole agreement row is the click target, not just the text view inside it.
    view = (View) finder.findRequiredView(source, R.id.add_agree_ll, "field 'addAgreeLl' and method 'onClick'");
    target.addAgreeLl = (LinearLayout) finder.castView(view, R.id.add_agree_ll, "field 'addAgreeLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The confirm button goes through the same onClick. The activity switches on the view id to
    // tell the three targets apart.
    view = (View) finder.findRequiredView(source, R.id.add_ok_bt, "field 'addOkBt' and method 'onClick'");
    target.addOkBt = (Button) finder.castView(view, R.id.add_ok_bt, "field 'addOkBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.addCardNoEt = null;
    target.addCardNoLl = null;
    target.addCodeTipsTv = null;
    target.getAuthcodeBt = null;
    target.addAuthcodeEt = null;
    target.addCardCodeRl = null;
    target.addAgreeTv = null;
    target.addAgreeLl = null;
    target.addOkBt = null;
  }
}

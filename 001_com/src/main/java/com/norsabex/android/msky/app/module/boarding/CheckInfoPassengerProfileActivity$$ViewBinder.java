/*
 * Binds the passenger profile screen's views to the activity's fields and sends clicks on the two
 * selector rows and the next button to the activity's onClick. bind finds each required view by
 * id, casts it to the field's type, and gives the three clickable views a debouncing listener.
 * unbind clears every field that bind set, so the activity stops holding the views. bind must run
 * after the content view is set, because findRequiredView throws when the id is missing from the
 * layout.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.norsabex.android.msky.app.R;

// Generated code from Butter Knife. Do not modify!
public class CheckInfoPassengerProfileActivity$$ViewBinder<T extends CheckInfoPassengerProfileActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
    view = finder.findRequiredView(source, R.id.tv_psg_name, "field 'tvPsgName'");
    target.tvPsgName = finder.castView(view, R.id.tv_psg_name, "field 'tvPsgName'");
    view = finder.findRequiredView(source, R.id.tv_psg_sex, "field 'tvPsgSex'");
    target.tvPsgSex = finder.castView(view, R.id.tv_psg_sex, "field 'tvPsgSex'");
    view = finder.findRequiredView(source, R.id.tv_psg_area, "field 'tvPsgArea'");
    target.tvPsgArea = finder.castView(view, R.id.tv_psg_area, "field 'tvPsgArea'");
    // The description names both the field and the method, so a failed lookup reports both of
    // them.
    view = finder.findRequiredView(source, R.id.rl_area_selector, "field 'rlAreaSelector' and method 'onClick'");
    target.rlAreaSelector = finder.castView(view, R.id.rl_area_selector, "field 'rlAreaSelector'");
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start the
    // selector screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_sex_selector, "field 'rlSexSelector' and method 'onClick'");
    target.rlSexSelector = finder.castView(view, R.id.rl_sex_selector, "field 'rlSexSelector'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Clears each field assigned in bind; unbind sets no listeners to null.
   */
  @Override public void unbind(T target) {
    target.commonToolbar = null;
    target.tvPsgName = null;
    target.tvPsgSex = null;
    target.tvPsgArea = null;
    target.rlAreaSelector = null;
    target.btnNext = null;
    target.rlSexSelector = null;
  }
}

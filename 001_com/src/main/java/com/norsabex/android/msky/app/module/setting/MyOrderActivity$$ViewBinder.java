/*
 * Binds MyOrderActivity's views with ButterKnife. bind looks up the toolbar and the two order rows
 * through the Finder, stores them in the activity's fields and attaches a click listener to each
 * row; unbind clears those fields. Both listener classes only hold the activity and pass the
 * clicked view to its onClick, which picks the destination by view id.
 */
package com.norsabex.android.msky.app.module.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.commonToolbar = finder.castView((View) finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'"), R.id.common_toolbar, "field 'commonToolbar'");
    View view;
    // One lookup serves both the field and the listener, so the same View instance gets the click
    // handler.
    view = (View) finder.findRequiredView(source, R.id.ll_carservice, "field 'llCarservice' and method 'onClick'");
    target.llCarservice = finder.castView(view, R.id.ll_carservice, "field 'llCarservice'");
    view.setOnClickListener(
      new CarServiceClickListener(target));
    view = (View) finder.findRequiredView(source, R.id.ll_checkin, "field 'llCheckin' and method 'onClick'");
    target.llCheckin = finder.castView(view, R.id.ll_checkin, "field 'llCheckin'");
    view.setOnClickListener(
      new CheckinClickListener(target));
  }

  @Override public void unbind(T target) {
    target.commonToolbar = null;
    target.llCarservice = null;
    target.llCheckin = null;
  }


  /**
   * Holds the activity so a tap on the row reaches MyOrderActivity.onClick with the clicked view.
   */
  class CheckinClickListener implements android.view.View.OnClickListener{

      private MyOrderActivity target;

      public CheckinClickListener(MyOrderActivity target) {
          this.target = target;
      }

      @Override
      public void onClick(View view) {
            target.onClick(view);
      }
  }

  class CarServiceClickListener implements android.view.View.OnClickListener{

      private MyOrderActivity target;

      public CarServiceClickListener(MyOrderActivity target) {
          this.target = target;
      }

      @Override
      public void onClick(View view) {
            target.onClick(view);
      }
  }
}

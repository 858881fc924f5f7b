/*
 * Wires FFCApproveDialog's approve button. bind looks up the required button, stores it in
 * approveInBt, and sends its clicks to onViewClicked through a listener that drops rapid repeat
 * clicks. A missing button makes binding fail. unbind clears the field.
 */
package com.norsabex.android.msky.app.common.view;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsabex.android.msky.app.R;

public class FFCApproveDialog$$ViewBinder<T extends FFCApproveDialog> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.approve_in_bt, "field 'approveInBt' and method 'onViewClicked'");
    target.approveInBt = finder.castView(view, R.id.approve_in_bt, "field 'approveInBt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onViewClicked();
        }
      });
  }

  @Override public void unbind(T target) {
    target.approveInBt = null;
  }
}

/*
 * Wires the two views of SubscribeAddContactsActivityNew for ButterKnife. bind looks up each
 * required view by id in the source and casts it into the matching field, and unbind sets both
 * fields back to null. findRequiredView fails with a message naming the field when the id is
 * absent, so both ids must exist in the bound layout.
 */
package com.norsabex.android.msky.app.module.flightsubscribe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class SubscribeAddContactsActivityNew$$ViewBinder<T extends SubscribeAddContactsActivityNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_common_contact, "field 'tvCommonContact'");
    target.tvCommonContact = finder.castView(view, R.id.tv_common_contact, "field 'tvCommonContact'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.tvCommonContact = null;
    target.recyclerView = null;
  }
}

/*
 * Generated view binding for the companion list screen: bind looks up the list and the empty-state
 * layout by id in the given source, casts them and assigns them to the target's fields, failing
 * when either view is absent; unbind sets both fields back to null.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class AddPeerActivity$$ViewBinder<T extends AddPeerActivity> implements ButterKnife.ViewBinder<T> {


  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'recyclerView'"), R.id.listview, "field 'recyclerView'");
    target.noPeerLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.no_peer_ll, "field 'noPeerLl'"), R.id.no_peer_ll, "field 'noPeerLl'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.noPeerLl = null;
  }
}

/*
 * ButterKnife binder for the indoor map activity. bind finds each of five required views by id in
 * the source, casts it to its field's type and assigns it directly to the target, and unbind sets
 * the same five fields back to null. The target's fields must therefore be visible to this class
 * from the same package.
 */
package com.norsabex.android.msky.app.module.indoormap;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;

public class AirportIndoorMapActivity$$ViewBinder<T extends com.norsabex.android.msky.app.module.indoormap.AirportIndoorMapActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing view makes findRequiredView throw, and the quoted field text names the field in that
   * error; views are looked up in the order listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = (CommonTitleBar) finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
    view = finder.findRequiredView(source, R.id.tv_result_name, "field 'tvResultName'");
    target.tvResultName = (TextView) finder.castView(view, R.id.tv_result_name, "field 'tvResultName'");
    view = finder.findRequiredView(source, R.id.tv_result_address, "field 'tvResultAddress'");
    target.tvResultAddress = (TextView) finder.castView(view, R.id.tv_result_address, "field 'tvResultAddress'");
    view = finder.findRequiredView(source, R.id.fl_search_result, "field 'flSearchResult'");
    target.flSearchResult = (FrameLayout) finder.castView(view, R.id.fl_search_result, "field 'flSearchResult'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  /**
   * Called after bind, this releases the view references so the target no longer holds them.
   */
  @Override public void unbind(T target) {
    target.commonToolbar = null;
    target.tvResultName = null;
    target.tvResultAddress = null;
    target.flSearchResult = null;
    target.recyclerView = null;
  }
}

/*
 * Fills the title, content and separator fields of a detail row holder with views found by id in
 * the source, and nulls them again in unbind.
 */
package com.norsabex.android.msky.app.common.adapter;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class CarservicePriceDetailAdapter$SearchByAreaViewHolder$$ViewBinder<T extends com.norsabex.android.msky.app.common.adapter.CarservicePriceDetailAdapter.SearchByAreaViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvContent = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
    // The separator field is declared as a plain View, so the found view is stored without the
    // castView step used for the two text views.
    target.viewDottedLine = finder.findRequiredView(source, R.id.view_dotted_line, "field 'viewDottedLine'");
  }

  /**
   * Once cleared, the holder drops all three view references.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvContent = null;
    target.viewDottedLine = null;
  }
}

/*
 * Looks up the title and content text views of a detail row by id, casts them and stores them on
 * the ViewHolder, and unbind nulls both so the holder drops its view references. A missing id
 * makes findRequiredView fail with a message naming the field.
 */
package com.norsabex.android.msky.app.common.adapter;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class FFHDetailAdapter$ViewHolder$$ViewBinder<T extends com.norsabex.android.msky.app.common.adapter.FFHDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ffhDetailTitleTv = finder.castView(finder.findRequiredView(source, R.id.ffh_detail_title_tv, "field 'ffhDetailTitleTv'"), R.id.ffh_detail_title_tv, "field 'ffhDetailTitleTv'");
    target.ffhDetailContentTv = finder.castView(finder.findRequiredView(source, R.id.ffh_detail_content_tv, "field 'ffhDetailContentTv'"), R.id.ffh_detail_content_tv, "field 'ffhDetailContentTv'");
  }

  @Override public void unbind(T target) {
    target.ffhDetailTitleTv = null;
    target.ffhDetailContentTv = null;
  }
}

/*
 * Looks up the six views of a card type row by id, casts each to its ViewHolder field type and
 * stores it, and unbind nulls the same six fields. The ViewHolder constructor in
 * FFCSelectCardTypeAdapter runs this through ButterKnife.bind when a new row is inflated.
 */
package com.norsabex.android.msky.app.common.adapter;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class FFCSelectCardTypeAdapter$ViewHolder$$ViewBinder<T extends com.norsabex.android.msky.app.common.adapter.FFCSelectCardTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A missing id makes findRequiredView fail with a message naming the field, so the row layout
    // must contain all six ids.
    target.selectItemIconIv = finder.castView(finder.findRequiredView(source, R.id.select_item_icon_iv, "field 'selectItemIconIv'"), R.id.select_item_icon_iv, "field 'selectItemIconIv'");
    target.selectItemArrowIv = finder.castView(finder.findRequiredView(source, R.id.select_item_arrow_iv, "field 'selectItemArrowIv'"), R.id.select_item_arrow_iv, "field 'selectItemArrowIv'");
    target.selectItemNameTv = finder.castView(finder.findRequiredView(source, R.id.select_item_name_tv, "field 'selectItemNameTv'"), R.id.select_item_name_tv, "field 'selectItemNameTv'");
    target.selectItemIsAddedTv = finder.castView(finder.findRequiredView(source, R.id.select_item_isadded_tv, "field 'selectItemIsAddedTv'"), R.id.select_item_isadded_tv, "field 'selectItemIsAddedTv'");
    // The line field is a plain View, so it is assigned straight from findRequiredView with no
    // castView step.
    target.selectItemLineView = finder.findRequiredView(source, R.id.select_item_line_view, "field 'selectItemLineView'");
    target.selectItemBg = finder.castView(finder.findRequiredView(source, R.id.select_item_bg, "field 'selectItemBg'"), R.id.select_item_bg, "field 'selectItemBg'");
  }

  /**
   * Unbinding leaves the holder with no view references, and the fields read null afterwards.
   */
  @Override public void unbind(T target) {
    target.selectItemIconIv = null;
    target.selectItemArrowIv = null;
    target.selectItemNameTv = null;
    target.selectItemIsAddedTv = null;
    target.selectItemLineView = null;
    target.selectItemBg = null;
  }
}

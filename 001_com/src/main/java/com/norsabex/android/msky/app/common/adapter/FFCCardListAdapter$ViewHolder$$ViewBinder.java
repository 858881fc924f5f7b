/*
 * Resolves the seven views of a card list row by id, casts each to its field type on the
 * ViewHolder and assigns it, and unbind sets all seven fields back to null. The ViewHolder
 * constructor starts this through ButterKnife.bind when getView inflates a new row.
 */
package com.norsabex.android.msky.app.common.adapter;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class FFCCardListAdapter$ViewHolder$$ViewBinder<T extends com.norsabex.android.msky.app.common.adapter.FFCCardListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup fails with a message naming the field if the row layout lacks that id, so all
    // seven ids must exist in the card row layout.
    target.cardBgIv = finder.castView(finder.findRequiredView(source, R.id.card_bg_iv, "field 'cardBgIv'"), R.id.card_bg_iv, "field 'cardBgIv'");
    target.tvAirlineName = finder.castView(finder.findRequiredView(source, R.id.tv_airline_name, "field 'tvAirlineName'"), R.id.tv_airline_name, "field 'tvAirlineName'");
    target.tvAirlineDetail = finder.castView(finder.findRequiredView(source, R.id.tv_airline_detail, "field 'tvAirlineDetail'"), R.id.tv_airline_detail, "field 'tvAirlineDetail'");
    target.tvCardType = finder.castView(finder.findRequiredView(source, R.id.tv_card_type, "field 'tvCardType'"), R.id.tv_card_type, "field 'tvCardType'");
    target.tvCardNum = finder.castView(finder.findRequiredView(source, R.id.tv_card_num, "field 'tvCardNum'"), R.id.tv_card_num, "field 'tvCardNum'");
    target.ivCardLogo = finder.castView(finder.findRequiredView(source, R.id.iv_card_logo, "field 'ivCardLogo'"), R.id.iv_card_logo, "field 'ivCardLogo'");
    target.rlCardbg = finder.castView(finder.findRequiredView(source, R.id.rl_cardbg, "field 'rlCardbg'"), R.id.rl_cardbg, "field 'rlCardbg'");
  }

  /**
   * After unbind the holder keeps no view references, and any later access to these fields sees
   * null.
   */
  @Override public void unbind(T target) {
    target.cardBgIv = null;
    target.tvAirlineName = null;
    target.tvAirlineDetail = null;
    target.tvCardType = null;
    target.tvCardNum = null;
    target.ivCardLogo = null;
    target.rlCardbg = null;
  }
}

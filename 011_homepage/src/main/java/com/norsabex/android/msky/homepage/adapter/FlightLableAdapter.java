/*
 * Shows each string of a label list as one text item in the travel-detail label layout.
 */
package com.norsabex.android.msky.homepage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.homepage.R;

import java.util.List;

public class FlightLableAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
  public FlightLableAdapter(List<String> labels) {
    super(R.layout.layout_travel_detail_lable_item, labels);
  }

  @Override protected void convert(BaseViewHolder helper, final String label) {
    bindLabel(helper, label);
  }

  /**
   * This is kept apart from convert and is protected, so a subclass can override how a label is
   * bound.
   */
  protected void bindLabel(final BaseViewHolder holder, final String label) {
    holder.setText(R.id.label_item_content, label);
  }
}

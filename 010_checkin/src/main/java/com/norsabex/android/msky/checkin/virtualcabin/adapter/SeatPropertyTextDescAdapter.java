/*
 * Shows a list of plain strings, one per row, placing each into the row layout's single text view.
 * BaseQuickAdapter handles inflation and recycling.
 */
package com.norsabex.android.msky.checkin.virtualcabin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.checkin.R;

import java.util.List;

public class SeatPropertyTextDescAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SeatPropertyTextDescAdapter(List<String> data) {
        super(R.layout.seat_property_text_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        holder.setText(R.id.seat_property_text_tv,s);
    }
}

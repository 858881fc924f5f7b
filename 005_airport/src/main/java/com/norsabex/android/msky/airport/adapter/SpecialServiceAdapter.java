/*
 * Shows airport services in the item_special_service layout with the title, description and icon
 * all bound, then toggles two horizontal divider views by row parity. The base bind runs first, so
 * the click handling and text are the same as in the other service adapters.
 */
package com.norsabex.android.msky.airport.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.airport.R;
import com.norsabex.android.msky.airport.s2c.AirportService;

import java.util.List;

public class SpecialServiceAdapter extends BaseAirportServiceAdapter {

    @Override
    protected void convert(BaseViewHolder holder, AirportService item) {
        bindService(holder, item);
    }

    public SpecialServiceAdapter(List<AirportService> data, OnServiceClickListener listener) {
        super(R.layout.item_special_service, data, listener);
    }

    @Override
    protected void bindService(BaseViewHolder holder, AirportService service) {
        super.bindService(holder, service);

        // With BaseViewHolder.setGone(id, visible), odd positions such as 1 and 3 hide the left
        // divider and show the right one, while even positions such as 0 and 2 do the opposite.
        int pos = holder.getAdapterPosition();
        if (isOddPosition(pos)) {
            holder.setGone(R.id.divider_horizontal_left, false);
            holder.setGone(R.id.divider_horizontal_right, true);
        } else {
            holder.setGone(R.id.divider_horizontal_left, true);
            holder.setGone(R.id.divider_horizontal_right, false);
        }
    }

    @Override
    int getTitleResId() {
        return R.id.tv_title;
    }

    @Override
    int getDescResId() {
        return R.id.tv_desc;
    }

    @Override
    int getIconResId() {
        return R.id.iv_icon;
    }

    public boolean isOddPosition(int pos) {
        // Tests the lowest bit: 3 & 1 = 1 is odd and 4 & 1 = 0 is even; in two's complement, -1
        // counts as odd.
        return (pos & 0x1) != 0;
    }

}

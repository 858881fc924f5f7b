/*
 * Lists car service trips as selectable rows showing date, flight number, start, end and amount,
 * with a checkbox mirroring each item's selected flag. Tapping a row flips that flag, posts a
 * TravelProofItemtClickedEvent with the row's adapter position and redraws the whole list.
 */
package com.norsabex.android.msky.journey.myjourney.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.event.TravelProofEvent;
import com.braranor.android.lib.common.s2c.S2cTravelProofCarService;
import com.norsabex.android.msky.journey.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class TravelProofCarServiceAdapter extends BaseQuickAdapter<S2cTravelProofCarService.TravelProofCarService, BaseViewHolder> {

    public TravelProofCarServiceAdapter(List<S2cTravelProofCarService.TravelProofCarService> data) {
        super(R.layout.flight_travel_proof_carservice_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, S2cTravelProofCarService.TravelProofCarService item) {
        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder holder, final S2cTravelProofCarService.TravelProofCarService item) {

        if (item != null) {

            // The leading "" turns the pieces into text; date and flight number are separated by
            // two spaces.
            holder.setText(R.id.invoice_flight_date, "" + item.getFlightDate() + "  " + item.getFlightNo());
            holder.setText(R.id.invoice_dept, item.getStartName());
            holder.setText(R.id.invoice_dest, item.getEndName());
            holder.setText(R.id.invoice_price, item.getAmount());

            ((CheckBox) holder.getView(R.id.icon_selected)).setChecked(item.isSelected());

            // The checkbox is set to the inverse of the current flag before the flag itself is
            // flipped, so both end up in the same new state.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((CheckBox) holder.getView(R.id.icon_selected)).setChecked(!item.isSelected());
                    item.setSelected(!item.isSelected());

                    EventBus.getDefault().post(
                            new TravelProofEvent.TravelProofItemtClickedEvent(holder.getAdapterPosition()));

                    // Redraws every row, so any other rows whose flags were changed by receivers
                    // of the event are shown too.
                    notifyDataSetChanged();
                }
            });

            // The checkbox takes no touches itself, so every tap goes through the row listener and
            // the flag and the checkbox cannot drift apart.
            holder.getView(R.id.icon_selected).setClickable(false);
            holder.getView(R.id.icon_selected).setEnabled(false);
        }
    }
}

/*
 * Binds each journey's order detail to a selectable row showing date and flight number, both
 * addresses, a description and the amount, with a checkbox that mirrors the item's selected flag.
 * A tap on the row flips both the checkbox and the flag on the data item. It then posts an
 * ItemtClickedEvent with the row's adapter position on the default EventBus, so a subscriber can
 * react to the new selection.
 */
package com.norsabex.android.msky.carservice.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.event.ItemtClickedEvent;
import com.norsabex.android.msky.carservice.s2c.S2cInvoiceByJourney;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class InvoiceByJourneyFragmentAdapter extends BaseQuickAdapter<S2cInvoiceByJourney.OrderInfo.OrderDetailInfo, BaseViewHolder> {

    public InvoiceByJourneyFragmentAdapter(List<S2cInvoiceByJourney.OrderInfo.OrderDetailInfo> datas) {
        super(R.layout.fragment_invocie_by_journey_rv_item,datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, S2cInvoiceByJourney.OrderInfo.OrderDetailInfo return_list) {
        bindItem(holder,return_list);
    }

    protected void bindItem(final BaseViewHolder holder, final S2cInvoiceByJourney.OrderInfo.OrderDetailInfo data) {
        // The leading empty string keeps the expression a string concatenation, and the date and
        // flight number are joined by two spaces.
        holder.setText(R.id.invoice_flight_date, "" + data.getDepartureTime() + "  " + data.getFlightNo());
        holder.setText(R.id.invoice_dept, data.getStartAddress());
        holder.setText(R.id.invoice_above_desc, data.getOrderDesc());
        holder.setText(R.id.invoice_dest, data.getEndAddress());
        holder.setText(R.id.invoice_price, data.getAmount());

        ((CheckBox)(holder.getView(R.id.icon_selected))).setChecked(data.isSelected());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CheckBox)holder.getView(R.id.icon_selected)).setChecked(!data.isSelected());
                data.setSelected(!data.isSelected());
                EventBus.getDefault().post(new ItemtClickedEvent(holder.getAdapterPosition()));
            }
        });
        // The checkbox ignores touches and is disabled, so the row click is the only way to change
        // the selection, and the flag and checkbox stay in step.
        holder.getView(R.id.icon_selected).setClickable(false);
        holder.getView(R.id.icon_selected).setEnabled(false);
    }
}

/*
 * Shows each trip of an issued invoice as a read-only row with date and flight number, both
 * addresses, amount and order description. No click handling is attached.
 */
package com.norsabex.android.msky.carservice.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.s2c.S2cInvoicedList;

import java.util.List;

public class InvoiceTripListAdapter extends BaseQuickAdapter<S2cInvoicedList.OrderDetailInfo, BaseViewHolder> {

    public InvoiceTripListAdapter(List<S2cInvoicedList.OrderDetailInfo> data) {
        super(R.layout.item_invoice_trip, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, S2cInvoicedList.OrderDetailInfo data) {
        bindItem(holder,data);
    }

    protected void bindItem(BaseViewHolder holder, S2cInvoicedList.OrderDetailInfo data) {
        // The date and flight number are joined by three spaces, and the leading empty string
        // keeps the expression a string concatenation.
        holder.setText(R.id.invoice_flight_date, "" + data.getDepartureTime() + "   " + data.getFlightNo())
                .setText(R.id.invoice_dept, data.getStartAddress())
                .setText(R.id.invoice_dest, data.getEndAddress())
                .setText(R.id.invoice_price, data.getAmount())
                .setText(R.id.invoice_des, data.getOrderDesc());
    }
}

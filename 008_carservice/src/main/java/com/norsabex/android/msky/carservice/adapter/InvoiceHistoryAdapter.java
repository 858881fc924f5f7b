/*
 * Binds each issued-invoice record to a history row: the icon through Glide, agent name, status
 * text in a color the record supplies, receipt mode, apply time, trip count and total amount. A
 * tap on a row posts an InvoiceDetailEvent on the default EventBus. The event carries the record's
 * agent id, its sid as the receipt id, its jump flag and its description, and what happens next is
 * left to the subscriber.
 */
package com.norsabex.android.msky.carservice.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.event.InvoiceDetailEvent;
import com.norsabex.android.msky.carservice.s2c.S2cInvoicedList;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class InvoiceHistoryAdapter extends BaseQuickAdapter<S2cInvoicedList.InvoiceInfo, BaseViewHolder> {

    public InvoiceHistoryAdapter(List<S2cInvoicedList.InvoiceInfo> data) {
        super(R.layout.activity_invoice_history_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, S2cInvoicedList.InvoiceInfo info) {
        bindItem(holder,info);
    }

    protected void bindItem(final BaseViewHolder holder, final S2cInvoicedList.InvoiceInfo info) {

        // The image is loaded straight into the holder's icon view, so a new load on a
        // recycled row replaces the earlier request for that view.
        Glide.with(UmeSystem.getApp()).load(info.getIcon()).into((ImageView) holder.getView(R.id.invoice_history_icon));
        holder.setText(R.id.invoice_history_car_service_name,info.getAgentName());
        holder.setText(R.id.invoice_history_status,info.getStatus());
        // Color.parseColor throws on a null or malformed string. Catching it leaves the status
        // text color unchanged and lets the remaining fields bind. A value such as #FF0000 paints
        // the status red.
        try {
            holder.setTextColor(R.id.invoice_history_status, Color.parseColor(info.getColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.setText(R.id.invoice_history_type, info.getReceiptMode());
        holder.setText(R.id.invoice_history_time, info.getApplyTime());
        holder.setText(R.id.invoice_history_count, info.getTripNum());
        holder.setText(R.id.invoice_history_price, info.getAllAmount());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new event is built on each tap from the record captured when this row was
                // bound.
                InvoiceDetailEvent e = new InvoiceDetailEvent();
                e.setAgentId(info.getAgentId());
                e.setReceiptId(info.getSid());
                e.setIsJump(info.getIsJump());
                e.setDesc(info.getDesc());
                EventBus.getDefault().post(e);
            }
        });
    }
}

/*
 * Binds each PassengerInfo to an item_passenger_info row that shows the name, certificate type and
 * certificate number. Taps go to an OnPassengerActionListener: the delete icon reports onDelete,
 * and the rest of the row reports onSelect. The adapter keeps no selection state of its own, so
 * the listener decides what a delete or select does to the list.
 */
package com.norsabex.android.msky.ticket.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.entity.PassengerInfo;
import com.norsabex.android.msky.ticket.R;

import java.util.List;

/**
 * 乘机人列表适配器
 */
public class PassengerAdapter extends BaseQuickAdapter<PassengerInfo, BaseViewHolder> {

    /**
     * May be null. Each click checks it first, so with no listener the rows still show but do
     * nothing when tapped.
     */
    private OnPassengerActionListener listener;

    public PassengerAdapter(List<PassengerInfo> data, OnPassengerActionListener listener) {
        super(R.layout.item_passenger_info, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PassengerInfo item) {
        bindPassenger(helper, item);
    }

    protected void bindPassenger(BaseViewHolder helper, final PassengerInfo passenger) {
        helper.setText(R.id.tv_name, passenger.getPassengerName());
        helper.setText(R.id.tv_cert_type, passenger.getCerTypeName());
        helper.setText(R.id.tv_cert_no, passenger.getCertNo());
        // Handlers are set again on every bind because rows are recycled. The captured passenger
        // must be the one the row shows now.
        helper.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onDelete(passenger);
                }
            }
        });

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onSelect(passenger);
                }
            }
        });
    }

    /**
     * Both callbacks receive the same PassengerInfo object that the adapter's list holds.
     */
    public interface OnPassengerActionListener{
        void onDelete(PassengerInfo info);
        void onSelect(PassengerInfo info);
    }
}

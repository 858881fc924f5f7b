/*
 * Shows previously used passengers as toggle chips. A chip's name is drawn green with white text
 * when its PassengerInfo is selected, and grey otherwise. Tapping a chip flips the selected flag
 * stored on the PassengerInfo itself, redraws the whole list, then tells the
 * OnHistorySelectListener whether the passenger was selected or deselected. Because the flag lives
 * on the shared bean, whoever owns the list sees the same selection the chips display.
 */
package com.norsabex.android.msky.ticket.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.entity.PassengerInfo;
import com.norsabex.android.msky.ticket.R;

import java.util.List;

/**
 * 乘机人选择适配器
 */
public class PassengerHistoryAdapter extends BaseQuickAdapter<PassengerInfo, BaseViewHolder> {

    /**
     * Used only to resolve colour resources.
     */
    private Context context;
    private OnHistorySelectListener listener;

    public PassengerHistoryAdapter(Context context, List<PassengerInfo> data, OnHistorySelectListener listener) {
        super(R.layout.item_passenger_history, data);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PassengerInfo item) {
        bindPassenger(helper, item);
    }

    protected void bindPassenger(BaseViewHolder helper, final PassengerInfo passenger) {
        // Both branches set background and text colour, so a recycled chip never keeps the
        // previous passenger's look.
        if(passenger.isSelect()) {
            helper.setBackgroundRes(R.id.tv_name, R.drawable.shape_solid_green);
            helper.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.white));
        } else {
            helper.setBackgroundRes(R.id.tv_name, R.drawable.shape_order_action_dissable);
            helper.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.grey_6c));
        }
        helper.setText(R.id.tv_name, passenger.getPassengerName());
        helper.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped and the list redrawn before the callback, so the listener
                // already sees the new isSelect value. For example, an unselected chip becomes
                // selected, turns green, and only then does onSelected fire.
                if(passenger.isSelect()) {
                    passenger.setSelect(false);
                    notifyDataSetChanged();
                    listener.onDeselected(passenger);
                } else {
                    passenger.setSelect(true);
                    notifyDataSetChanged();
                    listener.onSelected(passenger);
                }
            }
        });
    }

    public interface OnHistorySelectListener{
        void onSelected(PassengerInfo info);
        void onDeselected(PassengerInfo info);
    }
}

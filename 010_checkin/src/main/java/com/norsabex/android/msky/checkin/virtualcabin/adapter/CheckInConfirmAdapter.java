/*
 * Fills one confirmation row per SeatBean, showing the passenger's name and either the seat number
 * or a message that no seat is assigned.
 */
package com.norsabex.android.msky.checkin.virtualcabin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.entity.SeatBean;
import com.norsabex.android.msky.checkin.R;

import java.util.List;

public class CheckInConfirmAdapter extends BaseQuickAdapter<SeatBean, BaseViewHolder> {
    private Context context;
    private boolean confirmFlag;

    public CheckInConfirmAdapter(List<SeatBean> data, boolean confirmFlag, Context context) {
        super(R.layout.item_ci_confirm_magic, data);
        this.context = context;
        this.confirmFlag = confirmFlag;
    }

    @Override
    protected void convert(BaseViewHolder holder, SeatBean seat) {
        //姓名
        TextView tvName = holder.getView(R.id.name);
        tvName.setText(seat.name);

        //座位号
        TextView tv = holder.getView(R.id.num);
        // A non-empty seat number is shown in grey after a prefix string. A null or empty one
        // gives red text with the no-seat message. Both branches set the color, so a recycled row
        // never keeps the wrong one.
        if (!TextUtils.isEmpty(seat.getSeatNo())) {
            tv.setTextColor(context.getResources().getColor(com.norsabex.android.msky.checkin.R.color.grey_checkin));
            tv.setText(context.getString(com.norsabex.android.msky.checkin.R.string.cki_confirm_seatno) + seat.getSeatNo());
        } else {

            tv.setTextColor(context.getResources().getColor(com.norsabex.android.msky.checkin.R.color.red_new));
            tv.setText(context.getString(com.norsabex.android.msky.checkin.R.string.cki_confirm_no));
        }


    }
}

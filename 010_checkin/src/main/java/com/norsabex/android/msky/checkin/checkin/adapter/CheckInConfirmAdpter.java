/*
 * Binds each SeatBean in the list to an item_ci_confirm row. The BaseQuickAdapter base class calls
 * convert for each row, and convert passes it to showSeat, which writes the passenger name and a
 * coloured status line. The Context given to the constructor is used only to resolve those two
 * colours.
 */
package com.norsabex.android.msky.checkin.checkin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.entity.SeatBean;
import com.norsabex.android.msky.checkin.R;

import java.util.List;

public class CheckInConfirmAdpter extends BaseQuickAdapter<SeatBean,BaseViewHolder> {
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, SeatBean item) {
        showSeat(helper, item);
    }

    public CheckInConfirmAdpter(List<SeatBean> data, Context context) {
        super(R.layout.item_ci_confirm, data);
        this.context =context;
    }

    protected void showSeat(BaseViewHolder holder, SeatBean item) {
        ((TextView)holder.getView(R.id.name)).setText(item.name);
        // TextUtils.isEmpty treats both null and "" as having no seat, which gives the red fixed
        // text. Any other value is shown in green after the label, so "12A" appears as the label,
        // a space, then 12A.
        if (TextUtils.isEmpty(item.getSeatNo())) {
            TextView tv=((TextView)holder.getView(R.id.num));
            tv.setTextColor(context.getResources().getColor(R.color.red_new));
            tv.setText("未值机");

        } else {
            TextView tv=((TextView)holder.getView(R.id.num));
            tv.setTextColor(context.getResources().getColor(R.color.green_53));
            tv.setText("座位号 "+item.getSeatNo());

        }
    }

}

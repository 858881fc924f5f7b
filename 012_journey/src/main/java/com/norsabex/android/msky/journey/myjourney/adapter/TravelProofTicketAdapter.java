/*
 * Lists the flight tickets that can be picked for a travel proof. Each row shows the airline logo,
 * flight, date, times, airports with their terminals, status and a checkbox. The selected state
 * lives on the data items, so it survives view recycling. Tapping a row flips the item's flag,
 * posts a TravelProofItemtClickedEvent with the row's adapter position on EventBus, and redraws
 * all rows. The checkbox is made unclickable and disabled, so the row click is the only way to
 * toggle it.
 */
package com.norsabex.android.msky.journey.myjourney.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.TravelProofEvent;
import com.braranor.android.lib.common.s2c.S2cTravelProofTicket;
import com.norsabex.android.msky.journey.R;

import java.util.List;

/**
 * 功能说明
 * 航旅凭证-展示可选的机票列表的适配器类
 */

public class TravelProofTicketAdapter extends BaseQuickAdapter<S2cTravelProofTicket.TravelProofTicket, BaseViewHolder> {


    public TravelProofTicketAdapter(List<S2cTravelProofTicket.TravelProofTicket> data) {
        super(R.layout.flight_travel_proof_ticket_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final S2cTravelProofTicket.TravelProofTicket item) {
        if (item != null) {

            //权签上的航司数据的URl
            Glide.with(UmeSystem.getApp())

                    .load(item.getAirlineImg())
                    .placeholder(R.drawable.noairport)
                    .centerCrop()

                    .into((ImageView) helper.getView(R.id.iv_airline_icon));


            // Airline and flight number are joined with no separator.
            helper.setText(R.id.tv_trip_info, item.getAirline() + item.getFlightNo());
            helper.setText(R.id.tv_flight_date, item.getFlightDate());

            helper.setText(R.id.tv_dept_time, item.getDeptTime());
            // The terminal is appended only when it is not empty, so a null terminal never turns
            // into the text "null".
            helper.setText(R.id.tv_dept_airport, item.getDeptAirport() + (TextUtils.isEmpty(item.getDeptTerminal()) ? "" : item.getDeptTerminal()));
            helper.setText(R.id.tv_dest_time, item.getDestTime());
            helper.setText(R.id.tv_dspt_airport, item.getDestAirport() + (TextUtils.isEmpty(item.getDestTerminal()) ? "" : item.getDestTerminal()));
            helper.setText(R.id.tv_tkt_Status, item.getStatus());


            // Header, footer and load-more views are subtracted from the item count to find the
            // last row, where the divider is hidden. For example, with 3 tickets and no extra
            // views the count is 3, so 3 - 0 - 0 - 0 - 1 = 2, and the row at position 2 hides its
            // divider.
            if (helper.getAdapterPosition() == getItemCount() - getHeaderLayoutCount() - getFooterLayoutCount() - getLoadMoreViewCount() - 1) {
                helper.getView(R.id.view_divider).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.view_divider).setVisibility(View.VISIBLE);
            }
            // Set on every bind from the item's flag, because a recycled view still holds the
            // previous row's check state.
            CheckBox CkBox = helper.getView(R.id.cb_ticket_selected);

            CkBox.setChecked(item.isSelected());

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CheckBox checkBox = helper.getView(R.id.cb_ticket_selected);
                    // Both lines read the old flag before it is flipped, so the checkbox and the
                    // item end up in the same state.
                    checkBox.setChecked(!item.isSelected());
                    item.setSelected(!item.isSelected());

                    // The position is read when the click happens, not captured at bind time.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new TravelProofEvent.TravelProofItemtClickedEvent(helper.getAdapterPosition()));

                    // A full refresh rebinds every row from its item's flag.
                    notifyDataSetChanged();
                }
            });


            //由于复选框失去点击效果，否则与Item的点击事件冲突

            helper.getView(R.id.cb_ticket_selected).setClickable(false);
            // The checkbox is disabled as well as made unclickable, so touches on it go to the row
            // instead.
            helper.getView(R.id.cb_ticket_selected).setEnabled(false);

        }
    }

}

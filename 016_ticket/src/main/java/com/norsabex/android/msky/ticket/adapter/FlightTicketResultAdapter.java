package com.norsabex.android.msky.ticket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.entity.FlightSegmentInfo;
import com.norsabex.android.msky.ticket.entity.FlightTicketInfo;
import com.norsabex.android.msky.ticket.view.FlowItemView;
import com.norsabex.android.msky.ticket.view.TicketItemDescFlowLayout;

import java.math.BigDecimal;
import java.util.List;

/**
 * Flight rows of the search result list (ticket.TicketResultListActivity), one FlightTicketInfo a
 * row in layout_item_ticket_result. In a round trip the row price is the fare for both legs: the
 * row's own price plus the other leg's price set by the screen (the lowest return price while
 * departures are listed, the chosen departure's price while returns are listed). Departures priced
 * with the lowest return price are a "from" price, marked 起.
 */
public class FlightTicketResultAdapter extends BaseQuickAdapter<FlightTicketInfo, BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private String adultPrice;
    private String childPrice;
    private String infantPrice;
    private boolean departureList = true;

    public FlightTicketResultAdapter(Context context, int layoutResId, List<FlightTicketInfo> data) {
        super(layoutResId, data);
        mContext = context;
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                listener.onItemClick(view, position);
            }
        });
    }

    public void setAdultPrice(String adultPrice) {
        this.adultPrice = adultPrice;
        notifyDataSetChanged();
    }

    public void setChildPrice(String childPrice) {
        this.childPrice = childPrice;
        notifyDataSetChanged();
    }

    public void setInfantPrice(String infantPrice) {
        this.infantPrice = infantPrice;
        notifyDataSetChanged();
    }

    public void setDepartureList(boolean departureList) {
        this.departureList = departureList;
    }

    @Override
    protected void convert(BaseViewHolder helper, FlightTicketInfo item) {
        helper.setText(R.id.tv_item_leave_airport, orEmpty(item.getDeptAirportName()) + orEmpty(item.getDeptTerminal()));
        helper.setText(R.id.tv_item_arrival_airport, orEmpty(item.getDestAirportName()) + orEmpty(item.getDestTerminal()));
        helper.setText(R.id.tv_item_leave_time, orEmpty(item.getDeptTime()));
        helper.setText(R.id.tv_item_arrival_time, orEmpty(item.getDestTime()));
        helper.setText(R.id.tv_sign, "¥");
        String price = addPrice(item.getPrice(), adultPrice);
        boolean fromPrice = departureList && !TextUtils.isEmpty(adultPrice);
        helper.setText(R.id.tv_item_price, (TextUtils.isEmpty(price) ? "--" : price) + (fromPrice ? "起" : ""));

        StringBuilder others = new StringBuilder();
        if (!TextUtils.isEmpty(item.getChildPrice())) {
            others.append("儿童票：¥").append(addPrice(item.getChildPrice(), childPrice));
        }
        if (!TextUtils.isEmpty(item.getInfantPrice())) {
            others.append(others.length() > 0 ? "  " : "").append("婴儿票：¥").append(addPrice(item.getInfantPrice(), infantPrice));
        }
        helper.setText(R.id.tv_item_tax_price, others.toString());
        helper.getView(R.id.tv_item_tax_price).setVisibility(others.length() > 0 ? View.VISIBLE : View.GONE);

        if (TextUtils.isEmpty(item.getSpanDayNum())) {
            helper.getView(R.id.tv_add_one_day).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_add_one_day).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_add_one_day, item.getSpanDayNum());
        }

        TicketItemDescFlowLayout flowLayout = helper.getView(R.id.flow_item_desc);
        flowLayout.removeAllViews();
        List<FlightSegmentInfo> segments = item.getFlightTicketInfoList();
        if (segments != null && segments.size() > 1) {
            // a connecting ticket: one tag per flight
            for (FlightSegmentInfo segment : segments) {
                flowLayout.addView(new FlowItemView(mContext, orEmpty(segment.getFlightNo()), null));
            }
        } else {
            flowLayout.addView(new FlowItemView(mContext, orEmpty(item.getFlightCompany()) + orEmpty(item.getFlightNo()), item.getAirlineIcon()));
        }
        if (!TextUtils.isEmpty(item.getPlaneTypeDesc())) {
            flowLayout.addView(new FlowItemView(mContext, item.getPlaneTypeDesc(), null));
        }
        if (!TextUtils.isEmpty(item.getCabinDesc())) {
            flowLayout.addView(new FlowItemView(mContext, item.getCabinDesc(), null, true));
        }
    }

    /**
     * The row's price plus the other leg's, e.g. "560" and "430.5" give "990.5". Without an other
     * leg price, or when either is no number, the row's own price stays.
     */
    private static String addPrice(String own, String other) {
        if (TextUtils.isEmpty(own) || TextUtils.isEmpty(other)) {
            return own;
        }
        try {
            return new BigDecimal(own.trim()).add(new BigDecimal(other.trim())).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return own;
        }
    }

    private static String orEmpty(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }
}

/*
 * Fills each row of the international check-in result list with one passenger's name, seat and
 * frequent-flyer number, plus a 1-based row number. The constructor supplies the passenger list
 * and setFlightNo supplies the flight number shown in every row. Row views are reused through a
 * ResultViewHolder stored as the view's tag, so the child views are looked up only once per
 * inflated row. The success and category header blocks appear only in the first row, which makes
 * the whole list read as one result card under a single header.
 */
package com.norsabex.android.msky.checkin.boarding.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cInternationalPaCheckIns;

import java.util.ArrayList;
import java.util.List;

/**
 * 国际值机 乘机人座位信息列表
 */
public class CheckinResultPassengerAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The empty list is replaced by the constructor argument, so a null argument would make
     * getCount fail; callers must pass a non-null list.
     */
    private List<S2cInternationalPaCheckIns.SegmentSeatInfoListBean.PassengerListBean> passengers = new ArrayList<>();
    private String flightNo;

    public CheckinResultPassengerAdapter(Context context, List<S2cInternationalPaCheckIns.SegmentSeatInfoListBean.PassengerListBean> passengerList) {
        this.context = context;
        this.passengers = passengerList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The list is not notified here, so a new flight number only appears on rows drawn after this
     * call, or after the caller triggers a redraw.
     */
    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    @Override
    public int getCount() {
        return passengers.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ResultViewHolder holder;
        if (view == null) {
            // Inflating without a parent means the layout's root layout parameters are not applied
            // from the list.
            view = inflater.inflate(R.layout.result_item_ci, null);

            holder = new ResultViewHolder();
            holder.passengerNameView = (TextView) view.findViewById(R.id.tv_passenger_name);
            holder.seatNumView = (TextView) view.findViewById(R.id.tv_seat_num);
            holder.ffcCardNumView = (TextView) view.findViewById(R.id.tv_ffc_card_num);
            holder.passengerNoView = (TextView) view.findViewById(R.id.tv_passenger_no);

            holder.solutionLayout = (RelativeLayout) view.findViewById(R.id.rl_solution);
            holder.solutionTextView = (TextView) view.findViewById(R.id.tv_cki_solution);

            holder.successHeader = (LinearLayout) view.findViewById(R.id.head_suc);
            holder.leiHeader = (LinearLayout) view.findViewById(R.id.head_lei);
            holder.flightNoView = (TextView) view.findViewById(R.id.flightno);

            view.setTag(holder);
        } else {
            holder = (ResultViewHolder) view.getTag();
        }

        holder.flightNoView.setText(flightNo);
        // The solution block is hidden on every bind, including reused rows, so no row ever shows
        // it from this adapter.
        holder.solutionLayout.setVisibility(View.GONE);

        // Positions are 0-based, so the first passenger is labelled "1", the second "2", and so
        // on.
        holder.passengerNoView.setText((position + 1) + "");

        // Both header blocks are explicitly hidden for every other position; without the else
        // branch a reused first-row view would carry its headers into later rows.
        if (position == 0) {
            holder.successHeader.setVisibility(View.VISIBLE);
            holder.leiHeader.setVisibility(View.VISIBLE);
        } else {
            holder.successHeader.setVisibility(View.GONE);
            holder.leiHeader.setVisibility(View.GONE);
        }

        S2cInternationalPaCheckIns.SegmentSeatInfoListBean.PassengerListBean item = passengers.get(position);
        holder.passengerNameView.setText(item.passengerName);
        holder.seatNumView.setText(item.seatNumber);

        // An empty or null frequent-flyer number shows "--" so the field never stays blank or
        // keeps a recycled row's number.
        if (TextUtils.isEmpty(item.ffpNo))
            holder.ffcCardNumView.setText("--");
        else
            holder.ffcCardNumView.setText(item.ffpNo);
        return view;
    }

    /**
     * Holds the row's child views so getView can rebind a recycled row without repeated
     * findViewById calls.
     */
    static class ResultViewHolder {
        TextView passengerNameView;
        TextView passengerNoView;
        TextView seatNumView;
        TextView ffcCardNumView;
        TextView solutionTextView;

        RelativeLayout solutionLayout;
        TextView flightNoView;

        //国际值机部分
        LinearLayout successHeader;
        LinearLayout leiHeader;

    }
}

package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.entity.SeatBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Passengers of a seat confirmation, one row each: the name, and the seat number in green or "未值机"
 * in red when the passenger has no seat yet.
 */
public class SeatBeanAdapter extends RecyclerView.Adapter<SeatBeanAdapter.SeatHolder> {
    private final Context context;
    private List<SeatBean> seats;

    public SeatBeanAdapter(List<SeatBean> seats, Context context) {
        this.context = context;
        this.seats = seats != null ? seats : new ArrayList<SeatBean>();
    }

    public void setSeatList(List<SeatBean> seats) {
        this.seats = seats != null ? seats : new ArrayList<SeatBean>();
    }

    public void setData(List<SeatBean> seats) {
        setSeatList(seats);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return seats.size();
    }

    @Override
    public SeatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeatHolder(LayoutInflater.from(context).inflate(R.layout.item_ci_confirm, parent, false));
    }

    @Override
    public void onBindViewHolder(SeatHolder holder, int position) {
        SeatBean seat = seats.get(position);
        holder.name.setText(seat.name);
        if (TextUtils.isEmpty(seat.getSeatNo())) {
            holder.seat.setTextColor(context.getResources().getColor(R.color.red_new));
            holder.seat.setText("未值机");
        } else {
            holder.seat.setTextColor(context.getResources().getColor(R.color.green_53));
            holder.seat.setText("座位号 " + seat.getSeatNo());
        }
    }

    static class SeatHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView seat;

        SeatHolder(View row) {
            super(row);
            name = (TextView) row.findViewById(R.id.name);
            seat = (TextView) row.findViewById(R.id.num);
        }
    }
}

package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.bean.PassengerBean;

import java.util.List;

/** Rows of a check-in result: each passenger with the seat taken, or the reason none was (in red). */
public class PassengerResultAdapter extends BaseAdapter {
    private final Context context;
    private final List<PassengerBean> passengers;

    public PassengerResultAdapter(Context context, List<PassengerBean> passengers) {
        this.context = context;
        this.passengers = passengers;
    }

    @Override
    public int getCount() {
        return passengers == null ? 0 : passengers.size();
    }

    @Override
    public Object getItem(int position) {
        return passengers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(context, R.layout.list_item_text, null);
        }
        PassengerBean passenger = passengers.get(position);
        TextView text = (TextView) view.findViewById(R.id.text);
        if (passenger.isSuccess()) {
            text.setText(passenger.getPassengerName() + "  座位 " + (passenger.getSeatNum() == null ? "" : passenger.getSeatNum()));
            text.setTextColor(0xFF333333);
        } else {
            text.setText(passenger.getPassengerName() + "  " + (passenger.getResultMsg() == null ? "选座失败" : passenger.getResultMsg()));
            text.setTextColor(Color.RED);
        }
        return view;
    }
}

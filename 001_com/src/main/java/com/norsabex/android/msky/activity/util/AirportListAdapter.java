package com.norsabex.android.msky.activity.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cGetAirport;

import com.norsabex.android.msky.R;

/**
 * Rows of the airport list: name and terminal, English name below.
 */
class AirportListAdapter extends BaseAdapter {

    private final SelectAirportActivity activity;

    AirportListAdapter(SelectAirportActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.airports == null ? 0 : activity.airports.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.airports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.airport_list_item, parent, false);
        }
        S2cGetAirport airport = activity.airports.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.airport_item_name);
        TextView enName = (TextView) convertView.findViewById(R.id.airport_item_en_name);
        String terminal = airport.getTerminal() == null ? "" : airport.getTerminal();
        name.setText(airport.getAirportName() + " " + terminal);
        enName.setText(airport.getAirportEnName());
        return convertView;
    }
}

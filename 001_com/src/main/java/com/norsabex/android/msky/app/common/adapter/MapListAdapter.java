package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;

import java.util.List;
import java.util.Map;

/**
 * Flights of a route (airport_flights_news_item rows), read from each row's map under the keys
 * given, in this order: airline code (its logo), flight number, planned and actual departure,
 * terminal, planned and actual arrival, status (and whether it is followed, which the row does
 * not show).
 */
public class MapListAdapter extends BaseAdapter {
    private static final int[] TEXT_IDS = { R.id.airport_flight_number, R.id.airport_flight_planstarttime,
            R.id.airport_flight_realstarttime, R.id.airport_flight_terminal, R.id.airport_flight_planendtime,
            R.id.airport_flight_realendtime, R.id.airport_flight_status };

    private final Context context;
    private final List<Map<String, Object>> rows;
    private final int layout;
    private final String[] keys;

    public MapListAdapter(Context context, List<Map<String, Object>> rows, int layout, String[] keys) {
        this.context = context;
        this.rows = rows;
        this.layout = layout;
        this.keys = keys;
    }

    @Override
    public int getCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Map<String, Object> getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        Map<String, Object> row = getItem(position);
        Object airline = row.get(keys[0]);
        AppUtils.setAirlineLogo((ImageView) convertView.findViewById(R.id.airport_airline_icon),
                airline == null ? "" : airline.toString());
        for (int i = 0; i < TEXT_IDS.length; i++) {
            Object value = row.get(keys[i + 1]);
            ((TextView) convertView.findViewById(TEXT_IDS[i])).setText(value == null ? "" : value.toString());
        }
        return convertView;
    }
}

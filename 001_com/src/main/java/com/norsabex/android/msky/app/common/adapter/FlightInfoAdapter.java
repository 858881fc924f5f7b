package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.ActivityInfo;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.norsabex.android.msky.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Flights found for a trip being added: the trips of a ticket lookup (type 0, ActivityInfo) or the
 * flights of a flight number lookup (type 1, S2cSearchFlyByCode; empty entries are left out). A row
 * shows the flight number and "departure city - arrival city".
 */
public class FlightInfoAdapter extends BaseAdapter {

    private final Context context;
    private final List<String[]> rows = new ArrayList<String[]>();

    public FlightInfoAdapter(Context context, List<ActivityInfo> trips, int type) {
        this.context = context;
        for (ActivityInfo trip : trips) {
            rows.add(new String[]{trip.getFlightNo(), trip.getDeptCityName() + " - " + trip.getDestCityName()});
        }
    }

    public FlightInfoAdapter(Context context, S2cSearchFlyByCode[] flights, int type) {
        this.context = context;
        for (S2cSearchFlyByCode flight : flights) {
            if (flight != null) {
                rows.add(new String[]{flight.getPflycode(), flight.getPcity1() + " - " + flight.getPcity2()});
            }
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.addtravel_flight_info_item, parent, false);
        }
        String[] row = rows.get(position);
        ((TextView) convertView.findViewById(R.id.addtravel_flight_info_tv_flightno)).setText(row[0]);
        ((TextView) convertView.findViewById(R.id.addtravel_flight_info_tv_route)).setText(row[1]);
        return convertView;
    }
}

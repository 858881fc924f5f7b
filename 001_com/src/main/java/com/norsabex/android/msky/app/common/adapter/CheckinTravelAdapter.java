package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cCheckInTravelInfo;
import com.norsabex.android.msky.app.R;

/** Rows of the module check-in trip list (CheckinfoListActvity): flight, date, cities and passenger of each trip. */
public class CheckinTravelAdapter extends BaseAdapter {
    private final Context context;
    private S2cCheckInTravelInfo[] travels = new S2cCheckInTravelInfo[0];

    public CheckinTravelAdapter(Context context) {
        this.context = context;
    }

    public void setData(S2cCheckInTravelInfo[] travels) {
        this.travels = travels == null ? new S2cCheckInTravelInfo[0] : travels;
    }

    @Override
    public int getCount() {
        return travels.length;
    }

    @Override
    public Object getItem(int position) {
        return travels[position];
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
        S2cCheckInTravelInfo travel = travels[position];
        ((TextView) view.findViewById(R.id.text)).setText(nn(travel.getFltno()) + "  " + nn(travel.getFlightDate()) + "\n"
                + nn(travel.getDeptCityName()) + " - " + nn(travel.getDestCityName()) + "  " + nn(travel.getPassengerName()));
        return view;
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }
}

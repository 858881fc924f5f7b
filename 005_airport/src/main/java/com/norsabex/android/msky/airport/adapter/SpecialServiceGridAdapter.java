package com.norsabex.android.msky.airport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.airport.R;
import com.norsabex.android.msky.airport.s2c.SpecialServiceList;

import java.util.List;

/**
 * The special services grid of the older airport home tab (fragment.AirportBasicFragment): one cell
 * a service, showing its name; a tap opens the service's page (the fragment's click listener).
 */
public class SpecialServiceGridAdapter extends BaseAdapter {

    private final Context context;
    private List<SpecialServiceList> services;

    public SpecialServiceGridAdapter(Context context, List<SpecialServiceList> services) {
        this.context = context;
        this.services = services;
    }

    public void setData(List<SpecialServiceList> services) {
        this.services = services;
    }

    @Override
    public int getCount() {
        return services == null ? 0 : services.size();
    }

    @Override
    public SpecialServiceList getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.airport_function_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.airport_function_name)).setText(getItem(position).getValue());
        return convertView;
    }
}

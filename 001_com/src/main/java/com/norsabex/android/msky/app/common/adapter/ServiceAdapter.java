package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.airport.s2c.BaseServiceList;
import com.norsabex.android.msky.app.R;

import java.util.Arrays;
import java.util.List;

/**
 * The airport home's service rows: each shows the name of the page its code opens (indoor map,
 * city service, telephones, traffic, a web service); a code of no such page shows no name.
 */
public class ServiceAdapter extends BaseAdapter {
    private static final List<String> CODES = Arrays.asList("103001", "103002", "103003", "103004", "200200");

    private final Context context;
    private List<BaseServiceList> services;

    public ServiceAdapter(Context context, List<BaseServiceList> services) {
        this.context = context;
        this.services = services;
    }

    public void setData(List<BaseServiceList> services) {
        this.services = services;
    }

    @Override
    public int getCount() {
        return services == null ? 0 : services.size();
    }

    @Override
    public BaseServiceList getItem(int position) {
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
        int index = CODES.indexOf(getItem(position).getJumpPage());
        String name = index < 0 ? "" : context.getResources().getStringArray(R.array.airport_service_names)[index];
        ((TextView) convertView.findViewById(R.id.airport_function_name)).setText(name);
        return convertView;
    }
}

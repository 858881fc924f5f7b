package com.norsabex.android.msky.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;

import java.util.List;

/**
 * Search history of city pairs ("北京-上海"), one line each. The list is the caller's own: it
 * adds and removes records and calls notifyDataSetChanged.
 */
public class TravelFindCityHistoryAdapter extends BaseAdapter {

    private List<String> records;
    private Context context;

    public TravelFindCityHistoryAdapter(List<String> records, Context context) {
        this.records = records;
        this.context = context;
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.travel_find_city_history_item, parent, false);
        }
        TextView record = (TextView) convertView.findViewById(R.id.tv_city_history);
        record.setText(records.get(position));
        return convertView;
    }
}

package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.business.Airline;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The airport in/out list's rows. keys names the row map's entries in this order: airline code,
 * flight number, planned departure, actual departure, terminal, planned arrival, actual arrival,
 * status, date, followed, other city, estimated arrival, estimated departure. A row holding only
 * "divider" separates today's flights from tomorrow's. Direction 1 shows the arrival times, any
 * other the departure times (as the list's header).
 */
public class AirportInOutListAdapter extends BaseAdapter {
    private static final int TYPE_FLIGHT = 0;
    private static final int TYPE_DIVIDER = 1;

    private final LayoutInflater inflater;
    private final String[] keys;
    private List<Map<String, Object>> items;
    private int direction = -1;

    public AirportInOutListAdapter(Context context, List<Map<String, Object>> items, String[] keys) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.keys = keys;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setItems(List<Map<String, Object>> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).containsKey("divider") ? TYPE_DIVIDER : TYPE_FLIGHT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_DIVIDER) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.airport_in_out_second_day_divider, parent, false);
            }
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            ((TextView) convertView.findViewById(R.id.divider_time)).setText(
                    new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow.getTime()));
            return convertView;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.aiport_inout_item, parent, false);
        }
        Map<String, Object> item = items.get(position);
        Airline.setAirCorpIcon((ImageView) convertView.findViewById(R.id.airport_airline_icon), text(item, 0));
        ((TextView) convertView.findViewById(R.id.airport_flight_number)).setText(text(item, 1));
        ((TextView) convertView.findViewById(R.id.airport_flight_dep)).setText(text(item, 10));
        ((TextView) convertView.findViewById(R.id.airport_flight_teminal)).setText(text(item, 4));
        ((TextView) convertView.findViewById(R.id.airport_flight_status)).setText(text(item, 7));
        boolean arrival = direction == 1;
        TextView planStart = (TextView) convertView.findViewById(R.id.airport_flight_planstarttime);
        TextView planEnd = (TextView) convertView.findViewById(R.id.airport_flight_planendtime);
        planStart.setText(text(item, 2));
        planEnd.setText(text(item, 5));
        planStart.setVisibility(arrival ? View.GONE : View.VISIBLE);
        planEnd.setVisibility(arrival ? View.VISIBLE : View.GONE);
        // The actual time, else the estimated one.
        ((TextView) convertView.findViewById(R.id.airport_flight_realstarttime)).setText(orElse(text(item, 3), text(item, 12)));
        ((TextView) convertView.findViewById(R.id.airport_flight_realendtime)).setText(orElse(text(item, 6), text(item, 11)));
        convertView.findViewById(R.id.airport_flight_realstarttime_layout).setVisibility(arrival ? View.GONE : View.VISIBLE);
        convertView.findViewById(R.id.airport_flight_realendtime_layout).setVisibility(arrival ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private String text(Map<String, Object> item, int key) {
        Object value = item.get(keys[key]);
        return value == null ? "" : value.toString();
    }

    private static String orElse(String value, String other) {
        return TextUtils.isEmpty(value) ? other : value;
    }
}

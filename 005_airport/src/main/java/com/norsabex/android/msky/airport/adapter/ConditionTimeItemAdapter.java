/*
 * Backs a single-choice list of time options, marking the row at the selected index with a flag
 * view, as ConditionItemAdapter does. Each row also has a third marker view, secondDayView, which
 * is shown only on rows past a fixed position. setSelectedIndex only stores the index, so the
 * caller has to refresh the list before the new selection shows.
 */
package com.norsabex.android.msky.airport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.airport.R;

import java.util.List;

public class ConditionTimeItemAdapter extends BaseAdapter {
    private List<String> items;
    /**
     * Row that shows the flag; an out-of-range value such as -1 leaves every flag hidden.
     */
    private int selectedIndex;
    private LayoutInflater inflater;
    private Context context;

    public ConditionTimeItemAdapter(List<String> items, int selectedIndex, Context context) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        //获取convertView
        if (convertView == null) {
            // Inflated with a null parent; the three views are cached in the tag so recycled rows
            // reuse them.
            convertView = inflater.inflate(R.layout.airport_in_out_condition_item_time, null);
            holder = new ItemViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.condition_item_name);
            holder.flagView = convertView.findViewById(R.id.condition_item_flag);
            holder.secondDayView = (TextView) convertView.findViewById(R.id.second_day_flag);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        holder.nameView.setText(this.items.get(position));
        if (position == selectedIndex) {
            holder.flagView.setVisibility(View.VISIBLE);
        } else {
            holder.flagView.setVisibility(View.INVISIBLE);
        }
        // position - 6 > 0 holds from position 7 up: position 6 gives 0 and hides the marker,
        // position 7 gives 1 and shows it. GONE removes the marker's space, unlike the flag, which
        // is only made invisible.
        if (position - 6 > 0) {
            holder.secondDayView.setVisibility(View.VISIBLE);
        } else {
            holder.secondDayView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Stores the index only; it takes effect on the next getView pass.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    private class ItemViewHolder {
        public TextView nameView;
        public View flagView;
        public TextView secondDayView;
    }
}

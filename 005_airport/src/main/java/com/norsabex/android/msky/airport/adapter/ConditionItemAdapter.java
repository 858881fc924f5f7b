/*
 * Backs a single-choice list of text options, showing a flag view beside the entry whose position
 * equals the stored selected index and hiding it on every other row. The owner changes the
 * selection with setSelectedIndex or swaps the list with setItems. Neither method calls
 * notifyDataSetChanged, so the caller has to refresh the list view before the change appears.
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

public class ConditionItemAdapter extends BaseAdapter {
    private List<String> items;
    /**
     * Position of the flagged row; a value outside 0 to count-1, such as -1, flags no row.
     */
    private int selectedIndex;
    private LayoutInflater inflater;
    private Context context;

    public ConditionItemAdapter(List<String> items, int selectedIndex, Context context) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view never asks for an item or a view.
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
            // Inflated with a null parent, so the item root's layout params are not taken from the
            // list; the holder is cached in the tag so recycled rows skip the findViewById calls.
            convertView = inflater.inflate(R.layout.airport_in_out_condition_item, null);
            holder = new ItemViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.condition_item_name);
            holder.flagView = convertView.findViewById(R.id.condition_item_flag);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        holder.nameView.setText(this.items.get(position));
        if (position == selectedIndex) {
            holder.flagView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the flag's space, so the text stays in the same
            // place whether or not the row is selected.
            holder.flagView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    private class ItemViewHolder {
        public TextView nameView;
        public View flagView;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}

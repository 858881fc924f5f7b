/*
 * Backs the left-hand option list of a popup. The row at the selected index gets a visible flag
 * and the gray_d3 background, and every other row gets an invisible flag and the white_pressed
 * color. Both the flag and the background are set on every bind, so recycled rows never keep
 * another row's styling. setSelectedIndex only stores the index, so the owner has to refresh the
 * list before the new selection shows.
 */
package com.norsabex.android.msky.airport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.android.msky.airport.R;

import java.util.List;

public class InOutPopupLeftAdapter extends BaseAdapter {
    private List<String> items;
    /**
     * An index outside the list range, such as -1, marks no row.
     */
    private int selectedIndex;
    private LayoutInflater inflater;
    /**
     * Kept so getView can resolve color resources.
     */
    private Context context;

    public InOutPopupLeftAdapter(List<String> items, int selectedIndex, Context context) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so no item or view is requested.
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
            // Inflated with a null parent; the name, flag and root layout are cached in the tag
            // for reuse.
            convertView = inflater.inflate(R.layout.airport_in_out_popup_left_item, null);
            holder = new ItemViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.textview_item_name);
            holder.flagView = convertView.findViewById(R.id.show_flag);
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.item_root);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        holder.nameView.setText(this.items.get(position));
        if (position == selectedIndex) {
            holder.flagView.setVisibility(View.VISIBLE);
            // Colors are resolved from resources on every bind rather than cached.
            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_d3));
        } else {
            holder.flagView.setVisibility(View.INVISIBLE);
            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.white_pressed));
        }

        return convertView;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    private class ItemViewHolder {
        public TextView nameView;
        public View flagView;
        public LinearLayout rootLayout;
    }
}

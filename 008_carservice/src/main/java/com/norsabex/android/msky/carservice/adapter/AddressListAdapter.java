/*
 * Shows an address picker list built from one S2cGetAddressRuler: an optional current location
 * sits in the first row, and the saved history addresses follow it. getCount, getItem and getView
 * all apply the same offset rule. When a location exists, position 0 is the location and position
 * n is history entry n minus one. Without a location, position n is history entry n. getView
 * recycles rows through a ViewHolder stored as the row's tag.
 */
package com.norsabex.android.msky.carservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.s2c.CarServiceHistoryList;
import com.norsabex.android.msky.carservice.s2c.S2cGetAddressRuler;

public class AddressListAdapter extends BaseAdapter {
    private S2cGetAddressRuler addressRuler;
    private Context context;
    private LayoutInflater inflater;
    private int initialCount = 0;

    public AddressListAdapter(Context c, S2cGetAddressRuler ruler) {
        super();
        addressRuler = ruler;
        context = c;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Counts the history entries plus one for the location, and a null ruler or null history list
     * adds nothing; e.g. a location with three history entries gives 4 rows, and having neither
     * gives 0.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (addressRuler != null) {
            if (null != addressRuler.getHistoryList()) {
                count = addressRuler.getHistoryList().size();
            }
            if (addressRuler.getLocation() != null)
                count++;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this assumes a non-null ruler and history list; with a location
        // present, position 2 reads history index 1.
        if (addressRuler.getLocation() != null) {
            if (position == 0)
                return addressRuler.getLocation();
            else
                return addressRuler.getHistoryList().get(position - 1);
        } else {
            return addressRuler.getHistoryList().get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // The child views are inflated and looked up only for a new row; a recycled row reuses the
        // holder kept in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.carservice_choose_address_listview_item, null);
            holder = new ViewHolder();
            holder.locationIcon = (ImageView) convertView.findViewById(R.id.location_icon);
            holder.locationType = (TextView) convertView.findViewById(R.id.location_type);
            holder.addressTitle = (TextView) convertView.findViewById(R.id.address_title);
            holder.addressDetail = (TextView) convertView.findViewById(R.id.address_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every branch sets both the icon and the visibility of the location-type label, because a
        // recycled row may last have shown the other kind of entry.
        if (addressRuler.getLocation() != null) {
            if (position == 0) {
                holder.locationIcon.setImageResource(R.drawable.carservice_address_gps);
                holder.locationType.setVisibility(View.VISIBLE);
                holder.addressTitle.setText(addressRuler.getLocation().getAddrLabel());
                holder.addressDetail.setText(addressRuler.getLocation().getAddrDetail());
            } else {
                holder.addressTitle.setText(addressRuler.getHistoryList().get(position - 1).getAddrLabel());
                holder.addressDetail.setText(addressRuler.getHistoryList().get(position - 1).getAddrDetail());
                holder.locationIcon.setImageResource(R.drawable.carservice_address_history);
                holder.locationType.setVisibility(View.GONE);
            }
        } else {
            holder.addressTitle.setText(addressRuler.getHistoryList().get(position).getAddrLabel());
            holder.addressDetail.setText(addressRuler.getHistoryList().get(position).getAddrDetail());
            holder.locationIcon.setImageResource(R.drawable.carservice_address_history);
            holder.locationType.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row.
     */
    private class ViewHolder {
        public ImageView locationIcon;
        public TextView locationType;
        public TextView addressTitle;
        public TextView addressDetail;
    }
}

/*
 * Backs the address search results list from an S2cSearchAddressRuler, showing each result's name
 * and full address. Both the count and each bind go through the ruler's address list, and a null
 * ruler or null list is treated as empty. Rows are recycled with a ViewHolder kept in the view's
 * tag.
 */
package com.norsabex.android.msky.carservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.s2c.AddrListForSearch;
import com.norsabex.android.msky.carservice.s2c.S2cSearchAddressRuler;

public class SearchAddressAdapter extends BaseAdapter {
    private S2cSearchAddressRuler addressRuler;
    private Context context;
    private LayoutInflater inflater;

    public SearchAddressAdapter(Context c, S2cSearchAddressRuler ruler) {
        super();
        context = c;
        addressRuler = ruler;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null ruler or list gives 0 rows, so the list can be attached before any search result
        // arrives.
        if (addressRuler != null && addressRuler.getAddrList() != null) {
            return addressRuler.getAddrList().size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (addressRuler == null || addressRuler.getAddrList() == null) {
            return 0;
        }
        return addressRuler.getAddrList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.carservice_search_address_listview_item, null);
            holder = new ViewHolder();
            holder.addressName = (TextView) convertView.findViewById(R.id.address_title);
            holder.addressDetail = (TextView) convertView.findViewById(R.id.address_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The text is written only when the ruler, its list and the entry at this position all
        // exist.
        if (addressRuler != null && addressRuler.getAddrList() != null && addressRuler.getAddrList().get(position) != null) {
            holder.addressName.setText(addressRuler.getAddrList().get(position).getAddrName());
            holder.addressDetail.setText(addressRuler.getAddrList().get(position).getAddress());
        }

        return convertView;
    }

    /**
     * Caches the title and detail views for one inflated row.
     */
    private class ViewHolder {
        public TextView addressName;
        public TextView addressDetail;
    }
}

/*
 * Shows the frequent-traveller contacts as a list, one row per person with name, certificate
 * number and mobile number. The list is handed in through setPeople after construction, and rows
 * reuse a ContactViewHolder kept in the view's tag.
 */
package com.norsabex.android.msky.checkin.boarding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
import com.norsabex.android.msky.checkin.R;

import java.util.List;

/**
 * 常旅客列表
 */
public class FavoritePeopleAdapter extends BaseAdapter {
    private List<S2cFavoritePeople> people;
    private LayoutInflater inflater;

    public FavoritePeopleAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Must be called with a non-null list before the list view first asks for its count, because
     * getCount and getView read the list directly; no redraw is triggered here.
     */
    public void setPeople(List<S2cFavoritePeople> people) {
        this.people = people;
    }

    @Override
    public int getCount() {
        // Each contact is one row, so the count is just the list size.
        return people.size();
    }

    @Override
    public Object getItem(int position) {
        return people.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ContactViewHolder holder;
        // A new row is inflated and its three text views are cached only when there is no view to
        // reuse.
        if (view == null) {
            view = inflater.inflate(R.layout.checkinfo_contact_list_item, null);

            holder = new ContactViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.certNoView = (TextView) view.findViewById(R.id.tv_cert_no);
            holder.phoneView = (TextView) view.findViewById(R.id.tv_phone);

            view.setTag(holder);
        } else {
            holder = (ContactViewHolder) view.getTag();
        }

        // The item is read by position from the current list, so its order decides the row order.
        S2cFavoritePeople item = people.get(position);
        holder.nameView.setText(item.getUserName());
        holder.certNoView.setText(item.getCertNo());
        holder.phoneView.setText(item.getUserMobile());

        return view;
    }

    static class ContactViewHolder {
        TextView nameView;
        TextView certNoView;
        TextView phoneView;
    }
}

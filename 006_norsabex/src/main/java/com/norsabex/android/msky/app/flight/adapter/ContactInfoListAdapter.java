package com.norsabex.android.msky.app.flight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cContactInfo;
import com.norsabex.android.msky.flight.R;

import java.util.List;

/**
 * The friends a flight is followed for: one row per contact with name and mobile number. A null
 * list shows no rows.
 */
public class ContactInfoListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<S2cContactInfo> contacts;

    public ContactInfoListAdapter(Context context, List<S2cContactInfo> contacts) {
        this.inflater = LayoutInflater.from(context);
        this.contacts = contacts;
    }

    @Override
    public int getCount() {
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public S2cContactInfo getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.contacts_item, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        S2cContactInfo contact = getItem(position);
        holder.name.setText(contact.getName());
        holder.phone.setText(contact.getMobile());
        return convertView;
    }

    private static class ViewHolder {
        TextView name;
        TextView phone;
    }
}

/*
 * Shows a list of strings as rows, each with one title. A new item_more row is inflated on every
 * getView call.
 */
package com.norsabex.android.msky.user.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.user.R;

import java.util.List;

public class MoreAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;

    public MoreAdapter(Context context,List<String> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of failing, so the list shows nothing.
        return items == null ?0:items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_more,null);
        ((TextView)rootView.findViewById(R.id.tv_title)).setText(items.get(position));

        return rootView;
    }
}

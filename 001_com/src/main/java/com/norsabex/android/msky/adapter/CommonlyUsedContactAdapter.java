package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
import com.norsabex.android.msky.R;

import java.util.List;

/** Rows of the frequent contacts list: each contact's name and mobile number. */
public class CommonlyUsedContactAdapter extends BaseAdapter {
    private final Context context;
    private List<S2cFavoritePeople> data;

    public CommonlyUsedContactAdapter(Context context) {
        this.context = context;
    }

    /** The adapter shows this very list: changes to it show after notifyDataSetChanged. */
    public void setData(List<S2cFavoritePeople> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(context, R.layout.list_item_text, null);
        }
        S2cFavoritePeople people = data.get(position);
        String mobile = people.getUserMobile();
        ((TextView) view.findViewById(R.id.text)).setText(people.getUserName()
                + (mobile == null || mobile.length() == 0 ? "" : "  " + mobile));
        return view;
    }
}

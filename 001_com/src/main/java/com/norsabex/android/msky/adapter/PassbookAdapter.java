package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.data.PassbookBean;

import java.util.List;

/** Rows of the older boarding pass list: departure time, flight number and the two places of each pass. */
public class PassbookAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<PassbookBean> passbooks;

    public PassbookAdapter(Context context, List<PassbookBean> passbooks) {
        this.inflater = LayoutInflater.from(context);
        this.passbooks = passbooks;
    }

    @Override
    public int getCount() {
        return passbooks == null ? 0 : passbooks.size();
    }

    @Override
    public Object getItem(int position) {
        return passbooks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.passbook_list_item, parent, false);
        }
        PassbookBean bean = passbooks.get(position);
        ((TextView) view.findViewById(R.id.tv_time)).setText(bean.getStarttime());
        ((TextView) view.findViewById(R.id.tv_flightnum)).setText(bean.getFlightnum());
        ((TextView) view.findViewById(R.id.tv_startplact)).setText(bean.getDepart());
        ((TextView) view.findViewById(R.id.tv_endplace)).setText(bean.getArrive());
        return view;
    }
}

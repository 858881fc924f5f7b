package com.norsabex.android.msky.airline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.airline.s2c.S2cSpecialBagChargeInfo;

import java.util.List;

/**
 * The special baggage charges of a baggage query: one row each, with the charge's Chinese name,
 * the excess it applies from and the fee.
 */
public class SpecialBagChargeAdapter extends BaseAdapter
{
    private final List<S2cSpecialBagChargeInfo> charges;

    private final LayoutInflater inflater;

    public SpecialBagChargeAdapter(List<S2cSpecialBagChargeInfo> charges, Context context)
    {
        this.charges = charges;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return charges.size();
    }

    @Override
    public Object getItem(int position)
    {
        return charges.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = convertView != null ? convertView
                : inflater.inflate(R.layout.querybagsingle_list_item, parent, false);
        S2cSpecialBagChargeInfo charge = charges.get(position);
        ((TextView) row.findViewById(R.id.flybagid)).setText(charge.getCommercialNameCN());
        ((TextView) row.findViewById(R.id.flybagtime)).setText("超重行李 " + charge.getFirstExcessOccurrence());
        ((TextView) row.findViewById(R.id.flybagcount)).setText("费用：￥ " + charge.getFeeAmount());
        return row;
    }
}

package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.adapter.VoucherSelectAdapter;
import com.norsabex.android.msky.carservice.s2c.VoucherInfo;

import java.util.List;

/**
 * All of the user's car-service vouchers: the voucher rows of the select list, without the tick box
 * (nothing is chosen on this list).
 */
public class VoucherTotalAdapter extends VoucherSelectAdapter {

    public VoucherTotalAdapter(Context context, List<VoucherInfo> vouchers) {
        super(context, vouchers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        View choose = row.findViewById(R.id.voucher_choose);
        if (choose != null) {
            choose.setVisibility(View.GONE);
        }
        return row;
    }
}

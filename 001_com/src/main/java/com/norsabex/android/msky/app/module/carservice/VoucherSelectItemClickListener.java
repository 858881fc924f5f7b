package com.norsabex.android.msky.app.module.carservice;

import android.view.View;
import android.widget.AdapterView;

import com.norsabex.android.msky.carservice.s2c.VoucherInfo;

import org.greenrobot.eventbus.EventBus;

/** A tap on a voucher chooses it: it goes to the default EventBus (like "不使用" with an empty one) and the list closes. */
class VoucherSelectItemClickListener implements AdapterView.OnItemClickListener {
    private final CarVoucherSelectListActivity activity;

    VoucherSelectItemClickListener(CarVoucherSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventBus.getDefault().post((VoucherInfo) parent.getItemAtPosition(position));
        activity.finish();
    }
}

package com.norsabex.android.msky.app.module.skypeas;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braranor.android.lib.common.util.UmeClass;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norsabex.android.msky.skypeas.s2c.ExchangeRecord;

/**
 * A tapped exchange record: record flag 0 (details still to enter) opens the info confirm form,
 * any other flag the exchange details; both get the order id under "orderid".
 */
class ExchangeListScrollListener extends OnItemClickListener {
    private final SkypeasExchangeListActivity activity;

    ExchangeListScrollListener(SkypeasExchangeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        ExchangeRecord record = (ExchangeRecord) adapter.getData().get(position);
        Intent intent = new Intent();
        if (record.getRecordFlag() == 0) {
            intent.setClass(activity, SkypeasExchangeInfoConfirmActivity.class);
        } else {
            intent.setClassName(activity, UmeClass.SKYPEAS_EXCHANGE_DETAIL);
        }
        Bundle bundle = new Bundle();
        bundle.putLong("orderid", record.getOrderId());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}

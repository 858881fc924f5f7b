package com.norsabex.android.msky.app.module.carservice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.braranor.android.lib.common.s2c.ReceiptList;

/**
 * A tapped row of CarServiceInvoiceListActivity: opens CarServiceInvoiceDetailActivity with that
 * invoice's fields in the extras it reads.
 */
class CarServiceInvoiceItemClickListener implements AdapterView.OnItemClickListener {
    private final CarServiceInvoiceListActivity activity;

    CarServiceInvoiceItemClickListener(CarServiceInvoiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReceiptList receipt = activity.receipts.get(position);
        Intent intent = new Intent(activity, CarServiceInvoiceDetailActivity.class);
        intent.putExtra("detail_amount", receipt.getAmount());
        intent.putExtra("detail_header", receipt.getTitle());
        intent.putExtra("detail_content", receipt.getContent());
        intent.putExtra("detail_owner", receipt.getReceiverName());
        intent.putExtra("detail_phone", receipt.getReceiverPhone());
        intent.putExtra("detail_location", receipt.getPostRegion());
        intent.putExtra("detail_address", receipt.getPostStreet());
        intent.putExtra("detail_status", receipt.getStatus());
        activity.startActivity(intent);
    }
}

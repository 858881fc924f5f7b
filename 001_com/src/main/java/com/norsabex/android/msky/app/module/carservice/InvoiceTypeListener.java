package com.norsabex.android.msky.app.module.carservice;

import android.view.View;
import android.widget.RadioGroup;

import com.norsabex.android.msky.app.R;

/**
 * The title type of CarServiceInputInvoiceInfoActivity's invoice: the taxpayer number is asked
 * for company invoices only. Its field is emptied on each change, which also re-checks the form.
 */
class InvoiceTypeListener implements RadioGroup.OnCheckedChangeListener {
    private final CarServiceInputInvoiceInfoActivity activity;

    InvoiceTypeListener(CarServiceInputInvoiceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean company = checkedId == R.id.invoice_header_type_commpany_rb;
        activity.taxNumberLayout.setVisibility(company ? View.VISIBLE : View.GONE);
        activity.taxNumberEdit.setText("");
    }
}

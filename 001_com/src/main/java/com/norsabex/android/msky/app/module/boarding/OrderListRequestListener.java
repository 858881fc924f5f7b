package com.norsabex.android.msky.app.module.boarding;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Post parameter of OptimizationSeatOrderListActivity's order list request (1140006): it sets no
 * fields.
 */
class OrderListRequestListener implements C2sParamInf {
    private final transient OptimizationSeatOrderListActivity activity;

    OrderListRequestListener(OptimizationSeatOrderListActivity activity) {
        this.activity = activity;
    }
}

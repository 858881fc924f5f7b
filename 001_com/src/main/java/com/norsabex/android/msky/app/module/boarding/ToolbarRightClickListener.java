package com.norsabex.android.msky.app.module.boarding;

import android.view.View;

import com.braranor.android.lib.common.util.DialogUtil;
import com.norsabex.android.msky.app.R;

/**
 * The title bar's right icon shows the order's refund rule once the detail has loaded; before
 * that the tap does nothing.
 */
class ToolbarRightClickListener implements View.OnClickListener {
    private final OptimizationSeatOrderDetailActivity activity;

    ToolbarRightClickListener(OptimizationSeatOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.orderDetail != null) {
            DialogUtil.showMaterialDialog(activity, null, activity.orderDetail.getRefundRule(),
                    activity.getString(R.string.dialog_ok), null, null, null);
        }
    }
}

package com.norsabex.android.msky.app.module.boarding;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.util.DialogUtil;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cOptimizationSeatOrderCancel;

/**
 * Answer of the cancel request: error code 0 reloads the order detail so status and buttons follow
 * the server; any other code shows the server's message. Errors are shown by OkHttpWrapper.
 */
class CancelOrderCallback implements OkRequestCallBack {
    private final OptimizationSeatOrderDetailActivity activity;

    CancelOrderCallback(OptimizationSeatOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cOptimizationSeatOrderCancel)) {
            return;
        }
        S2cOptimizationSeatOrderCancel result = (S2cOptimizationSeatOrderCancel) data;
        if (result.getErrCode() == 0) {
            activity.requestOrderDetail();
        } else {
            DialogUtil.showMaterialDialog(activity, activity.getString(R.string.tip), result.getErrMsg(),
                    activity.getString(R.string.dialog_ok), null, null, null);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}

package com.norsabex.android.msky.app.module.pay;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.business.pay.s2c.S2cCommonPayStatus;

/**
 * Answer of CommonPayResultActivity's status query (1130004): paid, pending or failed is shown with its
 * text, description and picture (any other state leaves the page as it is); a pull to refresh ends.
 */
class PayStatusCallback implements OkRequestCallBack {
    private final CommonPayResultActivity activity;

    PayStatusCallback(CommonPayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        activity.ptrStatus.onRefreshComplete();
        if (!(data instanceof S2cCommonPayStatus)) {
            return;
        }
        String state = ((S2cCommonPayStatus) data).getState();
        if ("TRADE_SUCCESS".equals(state)) {
            show(R.string.common_pay_success_tip, R.string.common_pay_success_desc, R.drawable.common_pay_success);
        } else if ("PENDING".equals(state)) {
            show(R.string.common_pay_pending_tip, R.string.common_pay_pending_desc, R.drawable.common_pay_pending);
        } else if ("FAILED".equals(state)) {
            show(R.string.common_pay_failed_tip, R.string.common_pay_failed_desc, R.drawable.common_pay_failed);
        }
    }

    private void show(int tip, int desc, int picture) {
        activity.tvPayStatus.setText(activity.getString(tip));
        activity.tvPayDesc.setText(activity.getString(desc));
        activity.ivPayStatus.setImageResource(picture);
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        activity.ptrStatus.onRefreshComplete();
    }
}

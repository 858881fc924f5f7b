package com.norsabex.android.msky.app.module.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.pay.PayResult;
import com.norsabex.android.msky.app.R;

import java.util.Map;

/**
 * Alipay's answer to CommonPayActivity: paid (9000) or waiting for confirmation (8000) goes on to the
 * caller / result page; a repeated order (5000) and any other status are told with a toast.
 */
class AlipayResultHandler extends Handler {
    private final CommonPayActivity activity;

    AlipayResultHandler(CommonPayActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        String status = new PayResult((Map<String, String>) msg.obj).getResultStatus();
        if (TextUtils.equals(status, "9000") || TextUtils.equals(status, "8000")) {
            activity.returnToCaller();
        } else if (TextUtils.equals(status, "5000")) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.common_pay_repeat), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.common_pay_faild), Toast.LENGTH_SHORT).show();
        }
    }
}

package com.norsabex.android.msky.app.module.boarding;

import android.content.Intent;

import com.braranor.android.lib.common.c2s.C2sCommonPay;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.business.pay.CommonPayActivity;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckinPaid;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cInternationalPaCheckIns;

/** Answer of InternatinalCkiResultActivity's seat request (1402006): the result goes to handleCheckInResult; errors are shown by OkHttpWrapper. */
class CheckInCallback implements OkRequestCallBack {
    private final InternatinalCkiResultActivity owner;
    private final PrepaidSeatMap seatMap;

    CheckInCallback(InternatinalCkiResultActivity owner) {
        this.owner = owner;
        this.seatMap = null;
    }

    /** Answer of PrepaidSeatMap's paid seat request (1140002): the order goes to the pay screen. */
    CheckInCallback(PrepaidSeatMap seatMap) {
        this.owner = null;
        this.seatMap = seatMap;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (seatMap != null) {
            if (data instanceof S2cCheckinPaid) {
                openPay((S2cCheckinPaid) data);
            }
            return;
        }
        if (data instanceof S2cInternationalPaCheckIns) {
            owner.handleCheckInResult(data);
        }
    }

    /** A good 1140002 answer is an order: hand it to the native pay screen (its close event ends the seat map); else show the error. */
    private void openPay(S2cCheckinPaid s2c) {
        if (s2c.getErrCode() != 0) {
            DialogUtils.show(seatMap, s2c.getErrMsg());
            return;
        }
        C2sCommonPay pay = new C2sCommonPay();
        pay.setAmount(s2c.getAmount());
        pay.setOrderId(s2c.getOrderId());
        pay.setProductDesc(s2c.getProductDesc());
        pay.setProductName(s2c.getProductName());
        pay.setTenantId(s2c.getTenantId());
        pay.setSupportWeChatPay(s2c.isSupportWeChatPay());
        pay.setSupportAliPay(s2c.isSupportAliPay());
        pay.setPaymentTimeout(s2c.getPaymentTimeout());
        pay.setPaymentDeadline(s2c.getPaymentDeadline());
        Intent intent = new Intent(seatMap, CommonPayActivity.class);
        intent.putExtra("CommonPayType", "Native");
        intent.putExtra("CommonPayParam", pay);
        intent.putExtra("BusinessType", 0);
        seatMap.startActivity(intent);
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}

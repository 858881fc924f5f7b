package com.norsabex.android.msky.app.module.tax;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.util.SysProgress;
import com.norsabex.android.msky.app.entity.c2s.param.C2sSubmitTaxRefundRuler;

/**
 * The refund form of TaxBankCardActivity, once its four photos are uploaded: sent to the tax
 * service (1140002, the submission, as the other version of this screen sends it); an accepted form
 * opens TaxResultActivity in the screen's place. A refused one only ends the progress (the answer's
 * message is shown by OkHttpWrapper).
 */
class UploadResultHandler extends Handler implements OkRequestCallBack {
    private final TaxBankCardActivity activity;

    UploadResultHandler(TaxBankCardActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    void submit(C2sSubmitTaxRefundRuler param) {
        OkHttpWrapper wrapper = new OkHttpWrapper(activity);
        wrapper.setCallBack(this);
        wrapper.request(Object.class, "1140002", false, param);
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        obtainMessage(1).sendToTarget();
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        obtainMessage(0).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        SysProgress.closeProgress();
        if (msg.what == 1 && !activity.uploadCancelled) {
            activity.startActivity(new Intent(activity, TaxResultActivity.class));
            activity.finish();
        }
    }
}

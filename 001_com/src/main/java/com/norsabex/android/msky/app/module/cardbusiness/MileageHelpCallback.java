package com.norsabex.android.msky.app.module.cardbusiness;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.user.card.s2c.S2cGetMileageHelp;

/** Answer of MileageRecordActivity.loadHelp (1110017): the help text is shown in the dialog; errors are shown by OkHttpWrapper. */
class MileageHelpCallback implements OkRequestCallBack {
    private final MileageRecordActivity activity;

    MileageHelpCallback(MileageRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGetMileageHelp) {
            activity.showHelpDialog(((S2cGetMileageHelp) data).getContent());
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}

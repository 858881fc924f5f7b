package com.norsabex.android.msky.app.module.login;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode;
import com.braranor.android.lib.common.util.SysProgress;
import com.norsabex.android.msky.app.common.util.AppUtils;

/**
 * Answer of the SMS code request (200230): says whether the code was sent. The waiting view
 * closes either way.
 */
class GetCodeCallback implements OkRequestCallBack {
    private final InputMobilActivity activity;

    GetCodeCallback(InputMobilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        SysProgress.closeProgress();
        if (data instanceof S2cGetMobileValidateCode) {
            if (((S2cGetMobileValidateCode) data).getResult() == 0) {
                AppUtils.showToast(activity.context, "验证码已经发送到您手机上，请注意查收！");
            } else {
                AppUtils.showToast(activity.context, "验证码发送失败");
            }
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        SysProgress.closeProgress();
    }
}

package com.norsabex.android.msky.app.module.cardbusiness;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFFCAirlineVericode;

/**
 * Answer of the partner's auth code (1110002): a code image is kept and shown; no code, or a failed
 * request, is told with a toast.
 */
class AirlineCodeCallback implements OkRequestCallBack {
    private final FFCAddCardActivity activity;

    AirlineCodeCallback(FFCAddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cFFCAirlineVericode && ((S2cFFCAirlineVericode) data).getAuthCode() != null) {
            activity.verifyCodeResponse = (S2cFFCAirlineVericode) data;
            activity.showAuthCode();
        } else {
            UmeSystem.showToast(activity.getApplicationContext(), "获取验证码失败，请稍后重试");
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        UmeSystem.showToast(activity.getApplicationContext(), "获取验证码失败，请稍后重试");
    }
}

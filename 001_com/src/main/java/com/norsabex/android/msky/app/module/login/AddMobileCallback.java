package com.norsabex.android.msky.app.module.login;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.user.login.s2c.S2cAddMobile;

/**
 * Answer of adding the phone number (200258): flag 1 keeps the number in the signed-in data and
 * closes the screen; any other flag, or a failed request, frees the code button for a new code.
 */
class AddMobileCallback implements OkRequestCallBack {
    private final InputMobilActivity activity;

    AddMobileCallback(InputMobilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cAddMobile)) {
            return;
        }
        if (((S2cAddMobile) data).getFlag() == 1) {
            AppUtils.showToast(activity.context, "添加手机成功");
            activity.saveMobile();
            activity.finish();
        } else {
            resetCodeButton();
            AppUtils.showToast(activity.context, "添加手机失败");
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
        resetCodeButton();
    }

    private void resetCodeButton() {
        activity.getCodeBtn.setClickable(true);
        if (activity.countdownTimer != null) {
            activity.countdownTimer.cancel();
            activity.countdownTimer = null;
        }
        activity.timerHandler.sendEmptyMessage(1);
    }
}

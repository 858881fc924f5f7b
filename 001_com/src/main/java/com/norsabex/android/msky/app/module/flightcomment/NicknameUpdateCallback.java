package com.norsabex.android.msky.app.module.flightcomment;

import android.app.Activity;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.app.common.util.AppUtils;

/**
 * Answer of the nickname change (300342): status 1 keeps the new nickname for the session and closes
 * the page with RESULT_OK, any other status means the nickname is taken (as the classic nickname page).
 */
class NicknameUpdateCallback implements OkRequestCallBack {
    private final FlightCommentSetNickname activity;

    NicknameUpdateCallback(FlightCommentSetNickname activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cUpdateUserInfoItem)) {
            return;
        }
        if (((S2cUpdateUserInfoItem) data).getStatus() == 1) {
            UserSession.user.setPnickname2(activity.nicknameEdit.getText().toString());
            AppUtils.showToast(activity, "昵称已保存");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            AppUtils.showToast(activity, "昵称重复");
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}

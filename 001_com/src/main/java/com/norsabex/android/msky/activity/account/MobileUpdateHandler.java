package com.norsabex.android.msky.activity.account;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode;
import com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.data.PreferenceData;

/**
 * Answers of the mobile change screen: the code request (11) starts the button's countdown when the code
 * was sent; the change (0) with status 0 keeps the new number as the user's and closes with RESULT_OK.
 */
class MobileUpdateHandler extends Handler {

    private final ModifyMobileActivity activity;

    MobileUpdateHandler(ModifyMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 11) {
            if (msg.obj instanceof S2cGetMobileValidateCode && ((S2cGetMobileValidateCode) msg.obj).getResult() == 0) {
                activity.codeRequested = true;
                Toast.makeText(activity, "验证码已发送至您手机", Toast.LENGTH_LONG).show();
                activity.codeHandler.sendEmptyMessage(60);
            } else {
                Toast.makeText(activity, "验证码发送失败", Toast.LENGTH_LONG).show();
            }
        } else if (msg.what == 0 && msg.obj instanceof S2cUpdateUserInfoItem) {
            if (((S2cUpdateUserInfoItem) msg.obj).getStatus() == 0) {
                String mobile = activity.mobileInput.getText().toString().trim();
                if (UserSession.userInfo != null) {
                    UserSession.userInfo.setPmob(mobile);
                }
                PreferenceData.putMQCString("current_mobile", mobile);
                Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                Toast.makeText(activity, "修改手机号失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

package com.norsabex.android.msky.activity.account;

import android.os.Handler;
import android.os.Message;

/**
 * Countdown of the code button of the mobile change screen: started with the number of seconds (60) once
 * a code was sent, one a second; at 0 the button can ask again (when the number is valid).
 */
class CodeRequestHandler extends Handler {

    private final ModifyMobileActivity activity;

    CodeRequestHandler(ModifyMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int seconds = msg.what;
        if (seconds > 0) {
            activity.countingDown = true;
            activity.getCodeButton.setEnabled(false);
            activity.getCodeButton.setText(seconds + "秒后重新获取");
            sendEmptyMessageDelayed(seconds - 1, 1000L);
        } else {
            activity.countingDown = false;
            activity.getCodeButton.setText("获取验证码");
            activity.getCodeButton.setEnabled(
                    com.norsabex.android.msky.util.CommonUtil.isMobile(activity.mobileInput.getText().toString().trim()));
        }
    }
}

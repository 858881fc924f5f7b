// Stand-in for the China Telecom account sign-in SDK (not served). The telecom sign-in service cannot be reached here: every
// sign-in fails at once (onFail, result -1), so the user stays not signed in.
package cn.com.chinatelecom.account.lib.auth;

import android.content.Context;

import java.util.ArrayList;

import cn.com.chinatelecom.account.lib.model.AuthResultModel;

public class CtAuth {
    public static final int RESULT_NOT_AVAILABLE = -1;
    private static final CtAuth INSTANCE = new CtAuth();

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appSecret) {
        cn.com.chinatelecom.account.lib.AppConfig.setAppKey(appSecret);
    }

    public void openAuthActivity(Context context, String requestUrl, ArrayList extraParams, AuthResultListener listener) {
        if (listener != null) {
            listener.onFail(new AuthResultModel(RESULT_NOT_AVAILABLE, "China Telecom sign-in is not available", null));
        }
    }
}

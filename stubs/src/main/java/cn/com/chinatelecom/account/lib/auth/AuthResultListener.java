// Stand-in for the China Telecom account sign-in SDK (not served). Hears the result of a sign-in.
package cn.com.chinatelecom.account.lib.auth;

import cn.com.chinatelecom.account.lib.model.AuthResultModel;

public interface AuthResultListener {
    void onSuccess(AuthResultModel result);

    void onFail(AuthResultModel result);

    void onCustomDeal();
}

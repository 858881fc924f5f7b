package com.norsabex.android.msky.app.module.login;

/**
 * The result of a share-library sign-in, by platform: 1 QQ, 3 WeChat, 5 Weibo; each goes to its bind check.
 * A failed or cancelled sign-in leaves the screen as it is.
 */
class ThirdPartyLoginListener extends me.shaohui.shareutil.login.LoginListener {

    private final LoginActivity activity;

    ThirdPartyLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loginSuccess(me.shaohui.shareutil.login.LoginResult result) {
        switch (result.getPlatform()) {
            case 1:
                activity.loginWithQQ(result);
                break;
            case 3:
                LoginActivity.access$5600(activity, result);
                break;
            case 5:
                LoginActivity.access$5400(activity, result);
                break;
            default:
                break;
        }
    }
}

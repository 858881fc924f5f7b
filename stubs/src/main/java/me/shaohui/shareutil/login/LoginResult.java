// Stand-in for the ShareUtil social sign-in SDK's LoginResult (me.shaohui.shareutil.login, not served on Maven
// Central; callers of two builds named it a.b_2 and b.b_2). A plain stand-in: no QQ, WeChat or Weibo app or SDK is
// here, so no sign-in succeeds and none of these is made. The result of a sign-in: getPlatform() the platform
// (1 QQ, 3 WeChat, 4 WeChat moments, 5 Weibo), getToken() the token (result.BaseToken), getUserInfo() the user's
// data on the platform (result.BaseUser), getCode() the WeChat code.
package me.shaohui.shareutil.login;

import me.shaohui.shareutil.login.result.BaseToken;
import me.shaohui.shareutil.login.result.BaseUser;

public class LoginResult {

    private final int platform;
    private final BaseToken token;
    private final BaseUser userInfo;
    private final String code;

    public LoginResult(int platform, BaseToken token, BaseUser userInfo) {
        this(platform, token, userInfo, null);
    }

    public LoginResult(int platform, BaseToken token, String code) {
        this(platform, token, null, code);
    }

    private LoginResult(int platform, BaseToken token, BaseUser userInfo, String code) {
        this.platform = platform;
        this.token = token;
        this.userInfo = userInfo;
        this.code = code;
    }

    public int getPlatform() {
        return platform;
    }

    public BaseToken getToken() {
        return token;
    }

    public Object getUserInfo() {
        return userInfo;
    }

    public String getCode() {
        return code;
    }
}

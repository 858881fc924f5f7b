// Stand-in for the ShareUtil social sign-in SDK's BaseToken (me.shaohui.shareutil.login.result, not served on Maven
// Central; callers of two builds named it a.b.c_2 and b.b_2.Token). A plain stand-in: no sign-in succeeds, so none
// is made. A platform's token: getAccessToken() the access token, getOpenid() the open id.
package me.shaohui.shareutil.login.result;

public class BaseToken {
    private final String accessToken;
    private final String openId;

    public BaseToken(String accessToken, String openId) {
        this.accessToken = accessToken;
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenid() {
        return openId;
    }
}

// Stand-in for the ShareUtil social sign-in SDK's LoginListener (me.shaohui.shareutil.login, not served on Maven
// Central; callers of two builds named it a.a_2 and b.a). A plain stand-in: no QQ, WeChat or Weibo app or SDK is
// here, so a sign-in started by me.shaohui.shareutil.LoginUtil.login(activity, platform, listener) ends in
// loginFailure(exception). The listener of such a sign-in: loginSuccess(result) on success, loginFailure(exception)
// on failure, loginCancel() on cancel.
package me.shaohui.shareutil.login;

public abstract class LoginListener {
    public abstract void loginSuccess(LoginResult result);

    /** The sign-in failed. */
    public void loginFailure(Exception e) {
    }

    /** The user cancelled the sign-in. */
    public void loginCancel() {
    }
}

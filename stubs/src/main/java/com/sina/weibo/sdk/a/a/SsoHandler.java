// Stand-in for the Weibo sign-in SDK (com.sina.weibo.sdk, not served) under its obfuscated package names.
// SsoHandler: the sign-in handler. Weibo cannot be reached here: a sign-in fails at once (the
// listener's onWeiboException), so the user stays not signed in; activity results carry nothing.
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.a.AuthInfo;
import com.sina.weibo.sdk.a.WeiboAuthListener;

public class SsoHandler {
    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        if (listener != null) {
            listener.onWeiboException(new com.sina.weibo.sdk.c.WeiboException("Weibo sign-in is not available"));
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}

// Stand-in for the Weibo sign-in SDK (com.sina.weibo.sdk, not served) under its obfuscated package names.
// WeiboAuthListener: hears a sign-in: done, failed or cancelled.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(com.sina.weibo.sdk.c.WeiboException exception);

    void onCancel();
}

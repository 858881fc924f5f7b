// Stand-in for the Weibo sign-in SDK (com.sina.weibo.sdk, not served) under its obfuscated package names.
// AuthInfo: what a sign-in asks for (app key, redirect address, scope).
package com.sina.weibo.sdk.a;

import android.content.Context;

public class AuthInfo {
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}

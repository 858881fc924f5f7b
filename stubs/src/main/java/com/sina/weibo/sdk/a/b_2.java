// Stand-in for the Weibo sign-in SDK (com.sina.weibo.sdk, not served) under its obfuscated names.
// "a.b": in one build what a sign-in asks for (app key, redirect address, scope); in another the
// access token read from a sign-in's values: a(values) reads it, a() valid?, b() user id, c() token,
// e() expiry time in ms.
package com.sina.weibo.sdk.a;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public class b_2 {
    private String uid = "";
    private String token = "";
    private long expiresTime;

    public b_2(Context context, String appKey, String redirectUrl, String scope) {
    }

    private b_2() {
    }

    /** The token in a sign-in's values ("uid", "access_token", "expires_in" in seconds). */
    public static b_2 a(Bundle values) {
        b_2 token = new b_2();
        if (values != null) {
            token.uid = values.getString("uid", "");
            token.token = values.getString("access_token", "");
            String expiresIn = values.getString("expires_in");
            if (!TextUtils.isEmpty(expiresIn)) {
                try {
                    token.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
                } catch (NumberFormatException e) {
                    token.expiresTime = 0;
                }
            }
        }
        return token;
    }

    public boolean a() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    public String b() {
        return uid;
    }

    public String c() {
        return token;
    }

    public long e() {
        return expiresTime;
    }
}

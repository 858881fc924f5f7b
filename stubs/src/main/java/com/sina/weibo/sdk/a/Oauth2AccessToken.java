// Stand-in for the Weibo sign-in SDK (com.sina.weibo.sdk, not served) under its obfuscated package names.
// Oauth2AccessToken: the access token read from a sign-in's values.
package com.sina.weibo.sdk.a;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private String uid = "";
    private String token = "";
    private long expiresTime;

    private Oauth2AccessToken() {
    }

    /** The token in a sign-in's values ("uid", "access_token", "expires_in" in seconds). */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken token = new Oauth2AccessToken();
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

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    /** The expiry time in ms. */
    public long getExpiresTime() {
        return expiresTime;
    }
}

// Stand-in for the Tencent Weibo OAuth SDK's OAuthV1 (com.tencent.weibo, not served): an OAuth token
// passed between screens (Serializable); d(), e(), f() are its obfuscated getters (token, token
// secret, verifier/extra value). Nothing here ever fills one: Tencent Weibo sign-in is not available.
package com.tencent.weibo.e;

import java.io.Serializable;

public class OAuthV1 implements Serializable {
    private static final long serialVersionUID = 1L;

    private String token;
    private String tokenSecret;
    private String extra;

    public String d() {
        return token;
    }

    public String e() {
        return tokenSecret;
    }

    public String f() {
        return extra;
    }
}

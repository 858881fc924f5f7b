// Stand-in for the Tencent Weibo OAuth SDK (com.tencent.weibo, not served) under its obfuscated name
// "e.b": an OAuth token passed between screens (Serializable); d(), e(), f() are its obfuscated
// getters (token, token secret, verifier/extra value). Nothing here ever fills one: Tencent Weibo
// sign-in is not available.
package com.tencent.weibo.e;

import java.io.Serializable;

public class b_2 implements Serializable {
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

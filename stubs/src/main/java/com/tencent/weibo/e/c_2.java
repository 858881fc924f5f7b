// Stand-in for the Tencent Weibo OAuth SDK (com.tencent.weibo, not served) under its obfuscated name
// "e.c": a(token) trades a request token for an access token with the Weibo server, which cannot be
// reached here, so it always throws (callers catch it and go on with the token they have).
package com.tencent.weibo.e;

public final class c_2 {
    private c_2() {
    }

    public static b_2 a(b_2 requestToken) throws Exception {
        throw new java.io.IOException("Tencent Weibo cannot be reached");
    }
}

// Stand-in for the Tencent Weibo OAuth SDK's OAuthV1Client (com.tencent.weibo, not served):
// accessToken(token) trades a request token for an access token with the Weibo server, which cannot be
// reached here, so it always throws (callers catch it and go on with the token they have).
package com.tencent.weibo.e;

public final class OAuthV1Client {
    private OAuthV1Client() {
    }

    public static OAuthV1 accessToken(OAuthV1 requestToken) throws Exception {
        throw new java.io.IOException("Tencent Weibo cannot be reached");
    }
}

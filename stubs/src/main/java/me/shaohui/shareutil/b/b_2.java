// Stand-in for the ShareUtil social sign-in SDK (me.shaohui.shareutil, not served on Maven Central), under the
// short names the callers use. A plain stand-in: no QQ, WeChat or Weibo app or SDK is here,
// so no sign-in succeeds and none of these is made. The result of a sign-in: a() the platform
// (1 QQ, 3 WeChat, 4 WeChat moments, 5 Weibo), b() the token (a() access token, b() open id), c() the WeChat code.
package me.shaohui.shareutil.b;

public class b_2 {

    /** A platform's token. */
    public static class Token {
        private final String accessToken;
        private final String openId;

        public Token(String accessToken, String openId) {
            this.accessToken = accessToken;
            this.openId = openId;
        }

        public String a() {
            return accessToken;
        }

        public String b() {
            return openId;
        }
    }

    private final int platform;
    private final Token token;
    private final String code;

    public b_2(int platform, Token token, String code) {
        this.platform = platform;
        this.token = token;
        this.code = code;
    }

    public int a() {
        return platform;
    }

    public Token b() {
        return token;
    }

    public String c() {
        return code;
    }
}

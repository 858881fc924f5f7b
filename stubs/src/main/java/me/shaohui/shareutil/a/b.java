// Stand-in for the ShareUtil social sign-in SDK (me.shaohui.shareutil, not served on Maven Central), under the
// short names the callers use. A plain stand-in: no QQ, WeChat or Weibo app or SDK is here,
// so a WeChat mini-program never answers. The listener of a WeChat mini-program call: a(data, context)
// with its answer, a(exception) when it fails. c_2 and d_2: the token and the user's data a sign-in result
// (a.b_2) holds.
package me.shaohui.shareutil.a;

import android.content.Context;

public abstract class b {
    public abstract void a(String data, Context context);

    public void a(Exception e) {
    }

    /** A platform's token: a() the access token, b() the open id. */
    public static class c_2 {
        private final String accessToken;
        private final String openId;

        public c_2(String accessToken, String openId) {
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

    /** The user's data on the platform (the callers read none of it). */
    public static class d_2 {
    }
}

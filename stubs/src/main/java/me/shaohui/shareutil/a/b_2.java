// Stand-in for the ShareUtil social sign-in SDK (me.shaohui.shareutil, not served on Maven Central), under the
// short names the callers use. A plain stand-in: no QQ, WeChat or Weibo app or SDK is here,
// so no sign-in succeeds and none of these is made. The result of a sign-in started by
// me.shaohui.shareutil.a_2.a(activity, platform, listener): a() the platform (1 QQ, 3 WeChat, 5 Weibo),
// b() the token (b.c_2: a() access token, b() open id), c() the user's data on the platform (b.d_2).
package me.shaohui.shareutil.a;

public class b_2 {

    private final int platform;
    private final b.c_2 token;
    private final b.d_2 userInfo;

    public b_2(int platform, b.c_2 token, b.d_2 userInfo) {
        this.platform = platform;
        this.token = token;
        this.userInfo = userInfo;
    }

    public int a() {
        return platform;
    }

    public b.c_2 b() {
        return token;
    }

    public Object c() {
        return userInfo;
    }
}

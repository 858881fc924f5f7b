// Stand-in for the ShareUtil social sign-in SDK (me.shaohui.shareutil, not served on Maven Central), under the
// short names the callers use. A plain stand-in: no QQ, WeChat or Weibo app or SDK is here,
// so a sign-in started by me.shaohui.shareutil.a_2.a(activity, platform, listener) ends in a(exception).
// The listener of such a sign-in: a(result) on success, a(exception) on failure, a() on cancel.
package me.shaohui.shareutil.a;

public abstract class a_2 {
    public abstract void a(b_2 result);

    /** The sign-in failed. */
    public void a(Exception e) {
    }

    /** The user cancelled the sign-in. */
    public void a() {
    }
}

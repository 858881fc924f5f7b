// Stand-in for the ShareUtil social sign-in SDK (me.shaohui.shareutil, not served on Maven Central), under the
// short names the callers use. A plain stand-in: no QQ, WeChat or Weibo app or SDK is here,
// so a_2.a(activity, listener), opening a WeChat mini-program, ends at once in the listener's onFailure(exception),
// on the main thread, telling that WeChat is not installed.
package me.shaohui.shareutil;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class a_2 {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private a_2() {
    }

    /** Opens the mini-program page at this path of the mini-program with this user name. */
    public static void a(Activity activity, me.shaohui.shareutil.login.MiniProgramListener listener, String path, String userName) {
        a(activity, listener);
    }

    public static void a(Activity activity, final me.shaohui.shareutil.login.MiniProgramListener listener) {
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(new Exception("WeChat is not installed"));
            }
        });
    }

    /** The sign-in with a platform (1 QQ, 3 WeChat, 5 Weibo): no platform app is here, so it ends in loginFailure(exception). */
    public static void a(Activity activity, final int platform, final me.shaohui.shareutil.login.LoginListener listener) {
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.loginFailure(new Exception(ShareUtil.platformName(platform) + " is not installed"));
            }
        });
    }
}

// Stand-in for the ShareUtil social sign-in SDK's LoginUtil (me.shaohui.shareutil, not served on Maven Central), under
// the names the callers use. A plain stand-in: no QQ, WeChat or Weibo app or SDK is here,
// so login(activity, platform, listener), the sign-in with a platform, ends at once in the listener's
// loginFailure(exception), and launchMiniProgram(activity, listener), opening a WeChat mini-program, in the
// listener's onFailure(exception), on the main thread, telling that the platform's app is not installed.
package me.shaohui.shareutil;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class LoginUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private LoginUtil() {
    }

    /** Opens the mini-program page at this path of the mini-program with this user name. */
    public static void launchMiniProgram(Activity activity, me.shaohui.shareutil.login.MiniProgramListener listener, String path, String userName) {
        launchMiniProgram(activity, listener);
    }

    public static void launchMiniProgram(Activity activity, final me.shaohui.shareutil.login.MiniProgramListener listener) {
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
    public static void login(Activity activity, final int platform, final me.shaohui.shareutil.login.LoginListener listener) {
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

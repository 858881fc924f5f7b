// Stand-in for the ShareUtil social sign-in SDK (me.shaohui.shareutil, not served on Maven Central), under the
// short names the callers use. A plain stand-in: no QQ, WeChat or Weibo app or SDK is here,
// so b_2.a(activity, platform, listener), the sign-in with a platform, ends at once in the listener's
// loginFailure(exception), on the main thread, telling that the platform's app is not installed.
package me.shaohui.shareutil;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class b_2 {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private b_2() {
    }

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

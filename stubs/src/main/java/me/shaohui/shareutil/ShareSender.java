// Stand-in for the ShareUtil social share SDK's sender (me.shaohui.shareutil, not served on Maven Central).
// A plain stand-in: no share platform app or SDK is here (1 QQ, 3 WeChat, 4 WeChat moments, 5 Weibo,
// 6 WeChat mini-program), so every send ends at once, on the main thread, in the callback's
// onShareFailure telling that the platform's app is not installed.
package me.shaohui.shareutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import me.shaohui.shareutil.callback.ShareCallback;

public final class ShareSender {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ShareSender() {
    }

    /** A mini-program share of this request (the caller's share request object). */
    public static void send(Context context, int platform, Object shareRequest, Bitmap thumb, ShareCallback callback) {
        fail(platform, callback);
    }

    public static void send(Context context, int platform, String title, String summary, String url, Bitmap thumb,
                            ShareCallback callback) {
        fail(platform, callback);
    }

    public static void send(Context context, int platform, String title, String summary, String url, String thumbOrUrl,
                            ShareCallback callback) {
        fail(platform, callback);
    }

    public static void send(Context context, int platform, Bitmap image, ShareCallback callback) {
        fail(platform, callback);
    }

    public static void send(Context context, int platform, String textOrImageUrl, ShareCallback callback) {
        fail(platform, callback);
    }

    private static void fail(final int platform, final ShareCallback callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                String name = platform == 6 ? "WeChat" : ShareUtil.platformName(platform);
                callback.onShareFailure(new Exception(name + " is not installed"));
            }
        });
    }
}

// Stand-in for the ShareUtil social share SDK (me.shaohui.shareutil, not served on Maven Central), under the
// names the callers use. A plain stand-in: no share platform (QQ, WeChat, Weibo) app or SDK is here,
// so every share ends at once in the listener's shareFailure, on the main thread, telling that the
// platform's app is not installed. Platforms: 1 QQ, 3 WeChat, 4 WeChat moments, 5 Weibo.
//   shareText(context, platform, text, listener); shareImage(context, platform, urlOrPath or bitmap, listener);
//   shareMedia(context, platform, title, summary, targetUrl, thumb, listener).
package me.shaohui.shareutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import me.shaohui.shareutil.share.ShareListener;

public final class ShareUtil {

    public static final int QQ = 1;
    public static final int WX = 3;
    public static final int WX_TIMELINE = 4;
    public static final int WEIBO = 5;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ShareUtil() {
    }

    public static void shareText(Context context, int platform, String text, ShareListener listener) {
        fail(platform, listener);
    }

    public static void shareImage(Context context, int platform, String urlOrPath, ShareListener listener) {
        fail(platform, listener);
    }

    public static void shareImage(Context context, int platform, Bitmap image, ShareListener listener) {
        fail(platform, listener);
    }

    public static void shareMedia(Context context, int platform, String title, String summary, String targetUrl,
                                  String thumb, ShareListener listener) {
        fail(platform, listener);
    }

    /** Whether the platform's app is installed: never here. */
    public static boolean isInstalled(int platform, Context context) {
        return false;
    }

    static String platformName(int platform) {
        switch (platform) {
            case QQ:
                return "QQ";
            case WX:
                return "WeChat";
            case WX_TIMELINE:
                return "WeChat moments";
            case WEIBO:
                return "Weibo";
            default:
                return "platform " + platform;
        }
    }

    private static void fail(final int platform, final ShareListener listener) {
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.shareFailure(new Exception(platformName(platform) + " is not installed"));
            }
        });
    }
}

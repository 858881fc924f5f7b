// Stand-in for the ShareUtil social share SDK's entry under its other obfuscated name e_2 (me.shaohui.shareutil,
// not served): the same shares as ShareUtil, handed on to it (no platform app here, so each share ends in the
// listener's shareFailure).
package me.shaohui.shareutil;

import android.content.Context;

import me.shaohui.shareutil.share.ShareListener;

public final class e_2 {

    private e_2() {
    }

    public static void a(Context context, int platform, String textOrImage, ShareListener listener) {
        ShareUtil.a(context, platform, textOrImage, listener);
    }

    public static void a(Context context, int platform, String title, String summary, String targetUrl, String thumb,
                         ShareListener listener) {
        ShareUtil.a(context, platform, title, summary, targetUrl, thumb, listener);
    }
}

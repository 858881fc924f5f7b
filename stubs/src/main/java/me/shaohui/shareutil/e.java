// Stand-in for the ShareUtil social share SDK (me.shaohui.shareutil, not served on Maven Central), under the
// names the callers use. A plain stand-in: no share platform (QQ, WeChat, Weibo) app or SDK is here,
// so this is only its log: e.a(tag, message) writes a debug line.
package me.shaohui.shareutil;

import android.util.Log;

public final class e {

    private e() {
    }

    public static void a(String tag, String message) {
        Log.d(tag, message == null ? "null" : message);
    }
}

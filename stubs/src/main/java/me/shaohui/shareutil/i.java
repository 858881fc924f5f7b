// Stand-in for the ShareUtil social share SDK (me.shaohui.shareutil, not served on Maven Central), under the
// names the callers use. A plain stand-in: no share platform (QQ, WeChat, Weibo) app or SDK is here,
// so these are only its listener types: b hears the status of each share (to tell the server), a_2 is asked
// to send the share records that the server has not had yet.
package me.shaohui.shareutil;

import android.app.Activity;

public final class i {

    private i() {
    }

    public interface b {
        void notifyServerShareStatus(Activity activity, String shareContent, int platform, int type, int status);
    }

    public interface a_2 {
        void a(Activity activity);
    }
}

// Stand-in for the ShareUtil social sign-in SDK (me.shaohui.shareutil, not served on Maven Central), under the
// short names the callers use. A plain stand-in: no QQ, WeChat or Weibo app or SDK is here,
// so a WeChat mini-program never answers. The listener of a WeChat mini-program call: a(data, context)
// with its answer, a(exception) when it fails.
package me.shaohui.shareutil.a;

import android.content.Context;

public abstract class b {
    public abstract void a(String data, Context context);

    public void a(Exception e) {
    }
}

// Stand-in for the ShareUtil social sign-in SDK (me.shaohui.shareutil, not served on Maven Central; callers named
// this listener a.b). A plain stand-in: no QQ, WeChat or Weibo app or SDK is here, so a WeChat mini-program never
// answers. The listener of a WeChat mini-program call
// (me.shaohui.shareutil.LoginUtil.launchMiniProgram(activity, listener, ...)): onResult(data, context) with its
// answer, onFailure(exception) when it fails.
package me.shaohui.shareutil.login;

import android.content.Context;

public abstract class MiniProgramListener {
    public abstract void onResult(String data, Context context);

    public void onFailure(Exception e) {
    }
}

// Stand-in for the ShareUtil social share SDK (me.shaohui.shareutil, not served on Maven Central), under the
// names the callers use. A plain stand-in: no share platform (QQ, WeChat, Weibo) app or SDK is here,
// so shares end in onShareFailure. The callback of one share.
package me.shaohui.shareutil.callback;

public abstract class ShareCallback {
    public abstract void onShareSuccess();

    public abstract void onShareFailure(Exception e);

    public abstract void onShareCancel();
}

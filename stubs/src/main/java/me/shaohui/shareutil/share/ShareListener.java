// Stand-in for the ShareUtil social share SDK (me.shaohui.shareutil, not served on Maven Central), under the
// names the callers use. A plain stand-in: no share platform (QQ, WeChat, Weibo) app or SDK is here,
// so shares end in shareFailure. The listener of one share.
package me.shaohui.shareutil.share;

public abstract class ShareListener {
    public abstract void shareSuccess();

    public abstract void shareFailure(Exception e);

    public abstract void shareCancel();
}

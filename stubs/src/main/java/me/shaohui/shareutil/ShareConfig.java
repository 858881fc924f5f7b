// Stand-in for the ShareUtil social share SDK (me.shaohui.shareutil, not served on Maven Central), under the
// names the callers use. A plain stand-in: no share platform (QQ, WeChat, Weibo) app or SDK is here,
// so this only keeps the platform keys. a() a new config; a(wechatId), b(wechatSecret), c(qqId),
// d(weiboId), e(weiboRedirectUrl), a(debug).
package me.shaohui.shareutil;

public class ShareConfig {

    private String wxId;
    private String wxSecret;
    private String qqId;
    private String weiboId;
    private String weiboRedirectUrl;
    private boolean debug;

    public static ShareConfig a() {
        return new ShareConfig();
    }

    public ShareConfig a(String wxId) {
        this.wxId = wxId;
        return this;
    }

    public ShareConfig b(String wxSecret) {
        this.wxSecret = wxSecret;
        return this;
    }

    public ShareConfig c(String qqId) {
        this.qqId = qqId;
        return this;
    }

    public ShareConfig d(String weiboId) {
        this.weiboId = weiboId;
        return this;
    }

    public ShareConfig e(String weiboRedirectUrl) {
        this.weiboRedirectUrl = weiboRedirectUrl;
        return this;
    }

    public ShareConfig a(boolean debug) {
        this.debug = debug;
        return this;
    }

    public String getWxId() {
        return wxId;
    }

    public String getWxSecret() {
        return wxSecret;
    }

    public String getQqId() {
        return qqId;
    }

    public String getWeiboId() {
        return weiboId;
    }

    public String getWeiboRedirectUrl() {
        return weiboRedirectUrl;
    }

    public boolean isDebug() {
        return debug;
    }
}

// Stand-in for the ShareUtil social share SDK (me.shaohui.shareutil, not served on Maven Central), under the
// names the callers use. A plain stand-in: no share platform (QQ, WeChat, Weibo) app or SDK is here,
// so this only keeps the platform keys. instance() a new config; wxId, wxSecret, qqId, weiboId,
// weiboRedirectUrl, debug set them.
package me.shaohui.shareutil;

public class ShareConfig {

    private String wxId;
    private String wxSecret;
    private String qqId;
    private String weiboId;
    private String weiboRedirectUrl;
    private boolean debug;

    public static ShareConfig instance() {
        return new ShareConfig();
    }

    public ShareConfig wxId(String wxId) {
        this.wxId = wxId;
        return this;
    }

    public ShareConfig wxSecret(String wxSecret) {
        this.wxSecret = wxSecret;
        return this;
    }

    public ShareConfig qqId(String qqId) {
        this.qqId = qqId;
        return this;
    }

    public ShareConfig weiboId(String weiboId) {
        this.weiboId = weiboId;
        return this;
    }

    public ShareConfig weiboRedirectUrl(String weiboRedirectUrl) {
        this.weiboRedirectUrl = weiboRedirectUrl;
        return this;
    }

    public ShareConfig debug(boolean debug) {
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

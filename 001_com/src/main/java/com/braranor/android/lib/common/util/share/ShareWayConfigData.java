/*
 * Plain mutable holder for one share channel, with its numeric code, icon and label, filled
 * through the setters by ShareWayConfig and read back by its lookups.
 */
package com.braranor.android.lib.common.util.share;

import android.graphics.drawable.Drawable;

public class ShareWayConfigData {

    /**
     * Stays null until setShareIcon is called; ShareWayConfig leaves it null for codes outside 1
     * to 6.
     */
    private Drawable shareIcon;
    private int      shareChannel;
    private String   shareDesc;

    /**
     * 获取分享的渠道
     * 
     * @return 1代表新浪微博，2代表微信好友，3代表微信朋友圈，4代表QQ，5代表短信分享，6彩信
     */
    public int getShareChannel() {
        return shareChannel;
    }

    /**
     * 获取分享的渠道描述
     */
    public String getShareDesc() {
        return shareDesc;
    }

    /**
     * 获取该渠道的分享图标
     */
    public Drawable getShareIcon() {
        return shareIcon;
    }

    /**
     * 设置分享渠道，目前定义原则为，1代表新浪微博，2代表微信好友，3代表微信朋友圈，4代表QQ，5代表短信分享，6彩信
     */
    public void setShareChannel(int shareChannel) {
        this.shareChannel = shareChannel;
    }

    /**
     * 设置分享渠道的描述
     */
    public void setShareDesc(String desc) {
        this.shareDesc = desc;
    }

    /**
     * 设置该渠道的分享图标
     */
    public void setShareIcon(Drawable shareIcon) {
        this.shareIcon = shareIcon;
    }
}

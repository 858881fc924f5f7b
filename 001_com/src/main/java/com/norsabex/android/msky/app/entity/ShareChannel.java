/*
 * Pairs a share channel's display name with an icon resource id. Both stay at their defaults (null
 * and 0) until the setters run, and nothing checks them.
 */
package com.norsabex.android.msky.app.entity;

/**
 * 分享渠道实体
 */
public class ShareChannel {

    private String sharName;

    private int shareIconRes;


    public String getSharName() {
        return sharName;
    }


    public void setSharName(String sharName) {
        this.sharName = sharName;
    }


    public int getShareIconRes() {
        return shareIconRes;
    }


    public void setShareIconRes(int shareIconRes) {
        this.shareIconRes = shareIconRes;
    }

}

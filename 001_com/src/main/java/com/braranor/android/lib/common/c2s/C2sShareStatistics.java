/*
 * Collects share-statistics values in private fields that callers fill through setters. No getters
 * are declared, and the class has no logic beyond assignment.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 分享链接相关统计
 */
public class C2sShareStatistics implements C2sParamInf {

    /**
     * email 邮件 socity 客户分享朋友圈，加密分享链接
     */
    private String pageId;

    /** 精确统计时拼到链接后面 */
    private String source;

    /**
     * 分享方式： 用户点击航班动态下的分享，传  ‘ email ’ 到链接后面, 其它传 ‘ socity ’
     */
    private String pm;

    /** 腾讯地理位置 */
    private String ruler;

    /** 分享渠道： 1-微信朋友，2-微信朋友圈，3-邮件，4-公众号菜单，5-其它 */
    private int sharedChannel;

    /** 分享方式：1-航班动态页分享，2-用户点击页面底部‘分享至朋友圈’按钮 */
    private int sharedWay;

    private String clickId;

    private int status;

    /** 登录成功后返回的 uid（未登录情况可传空串） */
    private String uid;

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }

    public void setRuler(String ruler) {
        this.ruler = ruler;
    }

    /**
     * Stored as a raw int, so any value outside the codes listed on the field is accepted
     * unchanged. Left unset, it stays 0, which is not one of those codes.
     */
    public void setSharedChannel(int sharedChannel) {
        this.sharedChannel = sharedChannel;
    }

    /**
     * As with the channel setter, there is no range check, and an unset value remains 0.
     */
    public void setSharedWay(int sharedWay) {
        this.sharedWay = sharedWay;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

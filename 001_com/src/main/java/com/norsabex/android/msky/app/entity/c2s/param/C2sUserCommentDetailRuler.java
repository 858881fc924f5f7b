/*
 * Carries a topicId, a refreshType and a screenWidth through setters only; the class has no
 * getters. screenWidth is held as a String, and topicId reads 0 until set.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 查询主题回复列表
 */
public class C2sUserCommentDetailRuler implements C2sParamInf {
    private long topicId;

    private String refreshType;

    private String screenWidth; // 手机屏幕宽度

    public void setRefreshType( String refreshType ) {
        this.refreshType = refreshType;
    }

    public void setScreenWidth( String screenWidth ) {
        this.screenWidth = screenWidth;
    }

    public void setTopicId( long topicId ) {
        this.topicId = topicId;
    }

}

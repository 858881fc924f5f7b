/*
 * Public-field reply parameters; majorId and subId are nullable Long, while type is a primitive
 * that stays 0 unless set.
 */
package com.norsabex.android.msky.app.social.flightcomment.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 添加评论
 */
public class C2sFlightCommentDetailReply implements C2sParamInf {
    /**
     * 回复内容
     */
    public String content;
    /**
     * 回复哪条
     */
    public Long majorId;
    /**
     * 回复谁
     */
    public Long subId;
    public int type;
}

/*
 * Holds errCode, errMsg, two success texts and an optional Questionnaire, with getters only, so
 * the fields can be filled only by reflection. Questionnaire is a non-static inner class, so each
 * instance needs an enclosing S2cPublishCommentRuler and cannot be built on its own.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 *  航旅走势、航班动态、航班详情 点赞响应类
 */
public class S2cPublishCommentRuler implements S2cParamInf {
    private int errCode;
    private String errMsg;
    private Questionnaire questionnaire; // 问卷调查 如果有问卷调查，有url则表示正常，弹出问卷界面
    private String successDesc1;  // 成功提示语
    private String successDesc2;  // 提示

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public Questionnaire getQuestionnaire() {
        return questionnaire;
    }

    public String getSuccessDesc1() {
        return successDesc1;
    }

    public String getSuccessDesc2() {
        return successDesc2;
    }

    public class Questionnaire implements S2cParamInf {
        public String url;
        public String desc1;
        public String desc2;
    }
}

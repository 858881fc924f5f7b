/*
 * Result of publishing a comment, read-only through getters: error fields, two success texts and
 * an optional questionnaire. FlightCommentPublishSuccessActivity reads it from an Intent extra and
 * shows the questionnaire only when none of url, desc1 and desc2 is reported empty.
 */
package com.norsabex.android.msky.app.social.flightcomment.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cPublishCommentRuler implements S2cParamInf{
    
    private int errCode;

    private String errMsg;

    private Questionnaire questionnaire;

    private String successDesc1;

    private String successDesc2;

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

/*
 * Holds boarding-pass data: travel segments, the pass image as an in-memory byte stream, a prompt
 * text and the passenger's name, each behind a getter and a setter.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cTravelSub;

import java.io.ByteArrayOutputStream;

public class S2cBoardingPass implements S2cParamInf {

    private static final long serialVersionUID = 2715169375155646605L;
    /**
     * Starts as an empty array, so getS2ctravelSub never returns null unless setS2ctravelSub is
     * given null.
     */
    private S2cTravelSub[] s2ctravelSub = {};
    /**登机牌图片格式*/
    private ByteArrayOutputStream bdPassCode;
    /**这个是登机牌页面最下面那个蓝条提示的文字*/
    private String prompt;
    /**乘机人名字*/
    private String realName = "";

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public S2cTravelSub[] getS2ctravelSub() {
        return s2ctravelSub;
    }

    public void setS2ctravelSub(S2cTravelSub[] s2ctravelSub) {
        this.s2ctravelSub = s2ctravelSub;
    }

    /**
     * Returns the stream object itself, so bytes a caller writes to it land in this pass's image
     * data.
     */
    public ByteArrayOutputStream getBdPassCode() {
        return bdPassCode;
    }

    public void setBdPassCode(ByteArrayOutputStream bdPassCode) {
        this.bdPassCode = bdPassCode;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

}

/*
 * Holds an array of S2cTravelSub entries, a real-name string, a prompt string and a
 * ByteArrayOutputStream, each read and written through plain getters and setters.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.s2c.S2cTravelSub;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.ByteArrayOutputStream;

public class S2cBoardingPass implements S2cParamInf {
    private static final long serialVersionUID = 2715169375155646605L;

    /**
     * Starts as an empty array, not null, so callers can loop over it before any setter runs;
     * setS2ctravelSub can still replace it with null.
     */
    private S2cTravelSub[] s2ctravelSub = new S2cTravelSub[]{};

    private String realName = "";


    /**
     * Null until setBdPassCode runs; the getter hands out the same stream object, so writing to it
     * changes what every holder of this instance sees.
     */
    private ByteArrayOutputStream bdPassCode;

    private String prompt;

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

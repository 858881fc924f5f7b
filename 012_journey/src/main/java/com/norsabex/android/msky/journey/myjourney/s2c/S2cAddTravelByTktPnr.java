package com.norsabex.android.msky.journey.myjourney.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * The answer to adding a trip by ticket or booking reference: a hint to show (type, title, content).
 */
public class S2cAddTravelByTktPnr implements S2cParamInf {
    private String hintType;
    private String hintTitle;
    private String hintContent;

    public String getHintType() {
        return hintType;
    }

    public void setHintType(String hintType) {
        this.hintType = hintType;
    }

    public String getHintTitle() {
        return hintTitle;
    }

    public void setHintTitle(String hintTitle) {
        this.hintTitle = hintTitle;
    }

    public String getHintContent() {
        return hintContent;
    }

    public void setHintContent(String hintContent) {
        this.hintContent = hintContent;
    }
}

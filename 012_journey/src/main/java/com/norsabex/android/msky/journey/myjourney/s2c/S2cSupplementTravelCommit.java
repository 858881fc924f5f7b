/*
 * Holds three hint strings, a title, content and type, each stored as given. hintType is a string,
 * so any branching on it must compare text, not numbers.
 */
package com.norsabex.android.msky.journey.myjourney.s2c;

import com.braranor.android.lib.common.data.C2sParamInf;

public class S2cSupplementTravelCommit implements C2sParamInf {
    private String hintContent;
    private String hintType;
    private String hintTitle;

    public String getHintContent() {
        return hintContent;
    }

    public void setHintContent(String hintContent) {
        this.hintContent = hintContent;
    }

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
}

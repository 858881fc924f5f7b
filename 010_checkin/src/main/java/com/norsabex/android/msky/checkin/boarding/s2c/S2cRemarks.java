/*
 * Read-only title and content pair with no setters or constructor, so both fields stay null unless
 * filled reflectively.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.C2sParamInf;

public class S2cRemarks implements C2sParamInf {

    private String title;
    private String content;

    public String getTitle() {

        return title;
    }

    public String getContent() {

        return content;
    }
}

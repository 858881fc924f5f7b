package com.norsabex.android.msky.app.social.flightcomment.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer to publishing or deleting a comment reply: status 0 is success, otherwise description
 * says why it failed.
 */
public class S2cFlightCommentPublish implements S2cParamInf {

    private static final long serialVersionUID = 1L;

    private int status;
    private String description;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

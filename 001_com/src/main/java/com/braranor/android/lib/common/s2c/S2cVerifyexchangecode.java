package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * Answer to an exchange code (310101): isSuccess 1 when the code unlocked the privilege, else the
 * description says why not.
 */
public class S2cVerifyexchangecode implements S2cParamInf, Serializable {
    private int isSuccess;
    private String description;

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

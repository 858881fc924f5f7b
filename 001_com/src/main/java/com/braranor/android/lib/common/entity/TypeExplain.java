/*
 * Response type holding one explanation URL. It implements S2cParamInf so it can be used wherever
 * that interface is expected.
 */
package com.braranor.android.lib.common.entity;

import com.braranor.android.lib.common.data.S2cParamInf;

public class TypeExplain implements S2cParamInf {
    private String explainUrl;

    public String getExplainUrl() {
        return explainUrl;
    }

    public void setExplainUrl(String explainUrl) {
        this.explainUrl = explainUrl;
    }
}

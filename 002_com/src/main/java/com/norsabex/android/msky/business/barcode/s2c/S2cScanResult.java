package com.norsabex.android.msky.business.barcode.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer to the generic scan request. errCode "1" carries a message to show; "0" carries a
 * type: "1"/"3" open the page pageId with the parameter pm, "2" shows msg, "4" shows the text.
 */
public class S2cScanResult implements S2cParamInf {
    private String errCode;
    private String msg;
    private String type;
    private String pageId;
    private String pm;

    public String getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPm() {
        return pm;
    }
}

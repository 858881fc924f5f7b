/*
 * Serializable pair holding an airline's name and code; both start null and are set through plain
 * accessors.
 */
package com.braranor.android.lib.common.storage.bean;

import java.io.Serializable;

/**
 * 航空公司bean
 */

public class AirCorpData implements Serializable {
    /**
     * An explicit value means Java does not compute a serialization id from the class shape.
     */
    private static final long serialVersionUID = 1138537577520199462L;
    private String aircorpName = null;
    private String aircorpCode = null;

    public String getAircorpName() {
        return aircorpName;
    }

    public void setAircorpName(String aircorpName) {
        this.aircorpName = aircorpName;
    }

    public String getAircorpCode() {
        return aircorpCode;
    }

    public void setAircorpCode(String aircorpCode) {
        this.aircorpCode = aircorpCode;
    }
}

/*
 * Serializable holder for an airline's name and code, both null until set; toString returns only
 * the name, so an unset name yields null rather than text.
 */
package com.norsabex.android.msky.app.dao.data;

import java.io.Serializable;

/**
 * 航空公司结构体
 */
public class AirCorpData implements Serializable {

    /**
     * Fixed stream version: changing it makes earlier serialized instances fail to deserialize.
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
    
    /** The airline's name: the text an airline suggestion shows (ObjectSuggestAdapter). */
    @Override
    public String toString() {
        return aircorpName;
    }
}

/*
 * One airline record for search updates, with text fields, a long modification time and an int use
 * flag, all behind plain accessors with nothing computed.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cAirCorpSearchUpdateSubV2 implements S2cParamInf {
    /**
     * 	内部使用的Code
     */
    private String airCode;
    /**
     * 	航空公司名称
     */
    private String aircorpName;
    /**
     * 	航司的图片地址
     */
    private String iconUrl;
    /**
     * 更新时间
     */
    private long modifyTime;

    /**
     * 英文名
     */
    private String aircorpENG;
    // 0 停用   1 使用

    private int isUse;

    public String getAirCode() {
        return airCode;
    }

    public void setAirCode(String airCode) {
        this.airCode = airCode;
    }

    public String getAircorpENG() {
        return aircorpENG;
    }

    public void setAircorpENG(String aircorpENG) {
        this.aircorpENG = aircorpENG;
    }

    public String getAircorpName() {
        return aircorpName;
    }

    public void setAircorpName(String aircorpName) {
        this.aircorpName = aircorpName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Stored as a long with no conversion; an unset entry reports 0.
     */
    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * isUse starts at 0, so an entry never given a value reads as 停用 by the note on its field; any
     * other int is accepted too.
     */
    public int getIsUse() {
        return isUse;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }
}

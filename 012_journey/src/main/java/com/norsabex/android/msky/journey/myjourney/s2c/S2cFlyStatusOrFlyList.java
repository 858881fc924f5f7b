/*
 * Serializable flight lookup response holding status records and flight codes side by side. It
 * also carries a success flag, a numeric status code, error text in desc and a ticket number. Both
 * arrays start empty and ptype starts as an empty string, so these read as non-null unless a
 * setter is given null.
 */
package com.norsabex.android.msky.journey.myjourney.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;

import java.io.Serializable;

/**
 * 实时航班状态响应
 */
public class S2cFlyStatusOrFlyList implements S2cParamInf, Serializable {
    /**
     * 序列化id
     */
    private static final long serialVersionUID = 2943798296905997187L;
    /**
     * 错误信息
     */
    private String desc;
    /**
     * 结果状态
     */
    private boolean isSuccess;
    /**
     * 错误码
     */
    private int status;
    /**
     * 电子票号
     */
    private String tktNum;
    /**
     * 航班类型 只有多个时 才有意义
     */
    private String ptype = "";
    /**
     * 航班状态 对象数组
     */
    private S2cSearchFlyByCode[] pflystatus = new S2cSearchFlyByCode[0];
    /**
     * 航班号 对象数组
     */
    private S2cFlyCode[] pflycode = new S2cFlyCode[0];

    /**
     * Returns the stored array itself; an unset value is a zero-length array, so loops over it run
     * zero times instead of failing.
     */
    public S2cSearchFlyByCode[] getPflystatus() {
        return pflystatus;
    }

    public void setPflystatus(S2cSearchFlyByCode[] pflystatus) {
        this.pflystatus = pflystatus;
    }

    /**
     * Per its field comment, ptype only matters when there are several flights, and it reads ""
     * when unset.
     */
    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }


    /**
     * Like pflystatus, this defaults to a zero-length array and is null only if set to null.
     */
    public S2cFlyCode[] getPflycode() {
        return pflycode;
    }

    public void setPflycode(S2cFlyCode[] pflycode) {
        this.pflycode = pflycode;
    }

    /**
     * status holds the error code and isSuccess the outcome; they are set independently, and this
     * class does not keep them consistent.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    /**
     * desc holds the error text and has no default, so it is null until set.
     */
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTktNum() {
        return tktNum;
    }

    public void setTktNum(String tktNum) {
        this.tktNum = tktNum;
    }


}

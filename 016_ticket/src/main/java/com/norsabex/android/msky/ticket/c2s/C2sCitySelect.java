package com.norsabex.android.msky.ticket.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

import io.protostuff.Tag;

/**
 * 机票城市选择页的城市列表请求：航司（"ALL" 为全部）、出发与到达代码及代码类型（1 为城市）。
 */
public class C2sCitySelect implements C2sParamInf {
    @Tag(1)
    private String airline;

    @Tag(2)
    private String deptCode;

    @Tag(3)
    private int deptCodeType;

    @Tag(4)
    private String destCode;

    @Tag(5)
    private int destCodeType;

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public int getDeptCodeType() {
        return deptCodeType;
    }

    public void setDeptCodeType(int deptCodeType) {
        this.deptCodeType = deptCodeType;
    }

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public int getDestCodeType() {
        return destCodeType;
    }

    public void setDestCodeType(int destCodeType) {
        this.destCodeType = destCodeType;
    }
}

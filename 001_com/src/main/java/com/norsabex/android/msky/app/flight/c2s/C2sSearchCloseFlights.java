/*
 * Holds five String parameters for a C2sParamInf request, each with a plain getter and setter.
 * Nothing here validates, trims or converts them, so the caller sets their formats before the
 * object is used.
 */
package com.norsabex.android.msky.app.flight.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * @category 查询临近航班
 */

public class C2sSearchCloseFlights implements C2sParamInf {

    private String rbeg3code;//起飞机场代码
    private String rend3code;//到达机场代码
    private String rflightno;//航班号
    private String rptd;//计划起飞时间
    /**
     * Defaults to null, like the other fields, until its setter runs; no date format is enforced.
     */
    private String rflightdate;

    public String getRbeg3code() {
        return rbeg3code;
    }

    public void setRbeg3code(String rbeg3code) {
        this.rbeg3code = rbeg3code;
    }

    public String getRend3code() {
        return rend3code;
    }

    public void setRend3code(String rend3code) {
        this.rend3code = rend3code;
    }

    public String getRflightno() {
        return rflightno;
    }

    public void setRflightno(String rflightno) {
        this.rflightno = rflightno;
    }

    public String getRptd() {
        return rptd;
    }

    public void setRptd(String rptd) {
        this.rptd = rptd;
    }

    public String getRflightdate() {
        return rflightdate;
    }

    public void setRflightdate(String rflightdate) {
        this.rflightdate = rflightdate;
    }
}

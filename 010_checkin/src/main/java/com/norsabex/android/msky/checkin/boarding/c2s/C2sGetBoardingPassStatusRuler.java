/*
 * Request parameter carrying coupon, deptCode and tktNo strings, filled only through setters.
 */
package com.norsabex.android.msky.checkin.boarding.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetBoardingPassStatusRuler implements C2sParamInf {
    /**
     * 	"coupon":"",
	    "deptCode":"",
	    "tktNo":""
     * **/

    private String coupon;
    /**
     * Field names match the keys in the doc comment above; no getters are defined here.
     */
    private String deptCode;
    private String tktNo;


    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }
}

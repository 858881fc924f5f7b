/*
 * Carries two optional filters of a boarding request: whether check-in details are wanted, and an
 * airline code.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sBoarding implements C2sParamInf {

 

    private static final long serialVersionUID = 3102314872617024069L;
    /**
     * Left unset, isCheckIn is 0, so check-in details are not asked for unless the caller sets 1.
     */
    private int isCheckIn;//是否查询值机信息（0 否，1 是）(可选)
    private String airlineCode; //航空公司code(可选)

public int getIsCheckIn() {
	return isCheckIn;
}

public void setIsCheckIn(int isCheckIn) {
	this.isCheckIn = isCheckIn;
}

public String getAirlineCode() {
	return airlineCode;
}

public void setAirlineCode(String airlineCode) {
	this.airlineCode = airlineCode;
}

    
}

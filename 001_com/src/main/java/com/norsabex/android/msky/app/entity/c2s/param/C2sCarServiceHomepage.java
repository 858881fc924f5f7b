/*
 * Carries public fields for a car service homepage request. agentId starts at 1, while the flight,
 * airport and service strings start as null.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sCarServiceHomepage implements C2sParamInf {

   public int agentId = 1;

    public String flightNo;

    public String deptAirportCode;

    public String deptFlightDate;

    public String destAirportCode;

    public String serviceId;
}

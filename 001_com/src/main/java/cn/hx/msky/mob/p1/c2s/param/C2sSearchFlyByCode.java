/*
 * Holds the inputs for a flight status search: flightno and flightdate, plus rdate, rendcity,
 * rflycode and rstartcity. All six are strings, null until set and returned as stored.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 航班动态查询C2S
 * 
 * 
 */
public class C2sSearchFlyByCode implements C2sParamInf {
	private static final long serialVersionUID = -365203787366796737L;
	/**
	 * flightdate and rdate are two separate date strings, and neither is derived from or checked
	 * against the other.
	 */
	private String flightdate;
    private String flightno;
    private String rdate;
    private String rendcity;
    /**
     * rflycode sits beside flightno as a separate field, and the class keeps both without
     * reconciling them.
     */
    private String rflycode;
    private String rstartcity;

    public String getFlightdate() {
        return flightdate;
    }

    public String getFlightno() {
        return flightno;
    }

    public String getRdate() {
        return rdate;
    }

    public String getRendcity() {
        return rendcity;
    }

    public String getRflycode() {
        return rflycode;
    }

    public String getRstartcity() {
        return rstartcity;
    }

    public void setFlightdate(String flightdate) {
        this.flightdate = flightdate;
    }

    public void setFlightno(String flightno) {
        this.flightno = flightno;
    }

    public void setRdate(String rdate) {
        this.rdate = rdate;
    }

    public void setRendcity(String rendcity) {
        this.rendcity = rendcity;
    }

    public void setRflycode(String rflycode) {
        this.rflycode = rflycode;
    }

    public void setRstartcity(String rstartcity) {
        this.rstartcity = rstartcity;
    }

}

/*
 * Holds one record of traffic-detail strings plus one int, marked with S2cParamInf and
 * Serializable, with only plain getters and setters. Every String field starts as an empty string,
 * so getters return "" rather than null until a setter stores another value, null included.
 */
package com.norsabex.android.msky.airport.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cAirPortTrafficDetail implements S2cParamInf, Serializable {

    /**
     * Fixed so serialized instances stay readable while the field layout stays compatible;
     * changing it makes earlier serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 8917322350732432682L;
    
    private String plinename = "";
    /**
     * pbeg1 to pruntime1 and pbeg2 to pruntime2 form two groups of the same five fields, stored
     * independently; nothing keeps the groups consistent.
     */
    private String pbeg1 = "";
    private String pend1 = "";
    private String pexp1 = "";
    private String prunline1 = "";
    private String pruntime1 = "";
    private String pbeg2 = "";
    private String pend2 = "";
    private String pexp2 = "";
    private String prunline2 = "";
    private String pruntime2  = "";
    private String pname = "";
    private String pcode = "";
    /**
     * The only non-string field: it defaults to 0 when never set and can never be null.
     */
    private int psortid;
    
    public String getPlinename() {
        return plinename;
    }
    public void setPlinename(String plinename) {
        this.plinename = plinename;
    }
    public String getPbeg1() {
        return pbeg1;
    }
    public void setPbeg1(String pbeg1) {
        this.pbeg1 = pbeg1;
    }
    public String getPend1() {
        return pend1;
    }
    public void setPend1(String pend1) {
        this.pend1 = pend1;
    }
    public String getPexp1() {
        return pexp1;
    }
    public void setPexp1(String pexp1) {
        this.pexp1 = pexp1;
    }
    public String getPrunline1() {
        return prunline1;
    }
    public void setPrunline1(String prunline1) {
        this.prunline1 = prunline1;
    }
    public String getPruntime1() {
        return pruntime1;
    }
    public void setPruntime1(String pruntime1) {
        this.pruntime1 = pruntime1;
    }
    public String getPbeg2() {
        return pbeg2;
    }
    public void setPbeg2(String pbeg2) {
        this.pbeg2 = pbeg2;
    }
    public String getPend2() {
        return pend2;
    }
    public void setPend2(String pend2) {
        this.pend2 = pend2;
    }
    public String getPexp2() {
        return pexp2;
    }
    public void setPexp2(String pexp2) {
        this.pexp2 = pexp2;
    }
    public String getPrunline2() {
        return prunline2;
    }
    public void setPrunline2(String prunline2) {
        this.prunline2 = prunline2;
    }
    public String getPruntime2() {
        return pruntime2;
    }
    public void setPruntime2(String pruntime2) {
        this.pruntime2 = pruntime2;
    }
    public String getPname() {
        return pname;
    }
    public void setPname(String pname) {
        this.pname = pname;
    }
    public String getPcode() {
        return pcode;
    }
    public void setPcode(String pcode) {
        this.pcode = pcode;
    }
    public int getPsortid() {
        return psortid;
    }
    public void setPsortid(int psortid) {
        this.psortid = psortid;
    }
    
}

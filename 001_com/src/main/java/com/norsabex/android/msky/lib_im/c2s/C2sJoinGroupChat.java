/*
 * Gathers a group id, the strings dest, dept, flightDate and flightNo, and an integer business
 * type into a serializable bean. Every field has a plain getter and setter, with no validation or
 * defaults beyond Java's null and 0.
 */
package com.norsabex.android.msky.lib_im.c2s;

import java.io.Serializable;

public class C2sJoinGroupChat implements Serializable{

    private String flightGroupId;

    private String dest;

    private String dept;

    /**
     * Kept as a String, so its format is whatever the caller supplies, and nothing here parses it.
     */
    private String flightDate;

    private String flightNo;

    /**
     * Primitive int, so an unset value reads as 0 rather than null.
     */
    private int businessType;

    public String getFlightGroupId(){
        return flightGroupId;
    }

    public void setFlightGroupId(String flightGroupId){
        this.flightGroupId = flightGroupId;
    }

    public String getDest(){
        return dest;
    }

    public void setDest(String dest){
        this.dest = dest;
    }

    public String getDept(){
        return dept;
    }

    public void setDept(String dept){
        this.dept = dept;
    }

    public String getFlightDate(){
        return flightDate;
    }

    public void setFlightDate(String flightDate){
        this.flightDate = flightDate;
    }

    public String getFlightNo(){
        return flightNo;
    }

    public void setFlightNo(String flightNo){
        this.flightNo = flightNo;
    }

    public int getBusinessType(){
        return businessType;
    }

    public void setBusinessType(int businessType){
        this.businessType = businessType;
    }
}

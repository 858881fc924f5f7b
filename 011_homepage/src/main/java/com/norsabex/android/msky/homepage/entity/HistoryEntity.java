/*
 * Mutable record of one history entry: a flag, a flight number, and a departure and a destination
 * each given as a city name and a code, with one getter and setter per field and no checks or
 * defaults beyond Java's.
 */
package com.norsabex.android.msky.homepage.entity;

public class HistoryEntity {
    /**
     * Exposed as isNum and setNum, so JavaBeans-style tools see a property named num rather than
     * isNum.
     */
    private boolean isNum;
    private String flightNum;
    private String dept;//出发城市名
    private String dest;//目的地城市名
    private String deptCode;
    private String destCode;

    public boolean isNum() {
        return isNum;
    }

    public void setNum(boolean num) {
        isNum = num;
    }

    public String getFlightNum() {
        return flightNum;
    }

    public void setFlightNum(String flightNum) {
        this.flightNum = flightNum;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }
}

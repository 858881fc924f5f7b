/*
 * Holds three statistics as unparsed strings; RunStatistics keeps one instance for arrivals and
 * one for departures, and each getter returns null until its setter is called.
 */
package com.norsabex.android.msky.airport.s2c;

public class AirportRunStat {
    
    //正常率
    private String punctuality;
    //平均延误时间
    private String delayTimeAvg;
    //平均滑出时间
    private String rollTimeAvg;

    public String getPunctuality() {
        return punctuality;
    }

    public void setPunctuality(String punctuality) {
        this.punctuality = punctuality;
    }

    public String getDelayTimeAvg() {
        return delayTimeAvg;
    }

    public void setDelayTimeAvg(String delayTimeAvg) {
        this.delayTimeAvg = delayTimeAvg;
    }

    public String getRollTimeAvg() {
        return rollTimeAvg;
    }

    public void setRollTimeAvg(String rollTimeAvg) {
        this.rollTimeAvg = rollTimeAvg;
    }
}

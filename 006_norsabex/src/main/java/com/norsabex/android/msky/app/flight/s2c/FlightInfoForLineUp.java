/*
 * Read-only holder for one flight's queue position: route codes, destination name, flight number,
 * rank, predicted queue time and schdate, all as Strings.
 */
package com.norsabex.android.msky.app.flight.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 航班排队信息
 */
public class FlightInfoForLineUp implements S2cParamInf {
//    adept                     string  航班计划起飞机场三字码
//    adest                     sring   航班计划终点机场三字码
//    destAirportName           string  目的机场中文名称
//    flightNo                  string  航班号
//    rank                      string  排队位置
//    relativeTime              string  排队预测时刻
    private String adept;
    /**
     * The class has no setters or constructor, so nothing in it assigns these fields, and each
     * getter returns null unless the field was written from outside these methods. rank is text,
     * so numeric ordering needs parsing.
     */
    private String adest;
    private String destAirportName;
    private String flightNo;
    private String rank;
    private String relativeTime;
    private String schdate;

    public String getFlightNo() {
        return flightNo;
    }

    public String getAdept() {
        return adept;
    }

    public String getAdest() {
        return adest;
    }

    public String getDestAirportName() {
        return destAirportName;
    }

    public String getRank() {
        return rank;
    }

    public String getRelativeTime() {
        return relativeTime;
    }

    public String getSchdate() {
        return schdate;
    }
}

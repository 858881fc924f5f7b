package com.braranor.android.lib.common.s2c;

import java.io.Serializable;
import java.util.List;

/**
 * A subscribed flight: number, date, departure and arrival airports, the subscriptions and the contacts told of it.
 */
public class SubscribeFlightBean implements Serializable {
    private String flightNo;
    private String deptFlightDate;
    private String deptAirportCode;
    private String destAirportCode;
    private List<Long> subIds;
    private List<S2cContactInfo> contactInfoList;

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getDeptFlightDate() {
        return deptFlightDate;
    }

    public void setDeptFlightDate(String deptFlightDate) {
        this.deptFlightDate = deptFlightDate;
    }

    public String getDeptAirportCode() {
        return deptAirportCode;
    }

    public void setDeptAirportCode(String deptAirportCode) {
        this.deptAirportCode = deptAirportCode;
    }

    public String getDestAirportCode() {
        return destAirportCode;
    }

    public void setDestAirportCode(String destAirportCode) {
        this.destAirportCode = destAirportCode;
    }

    public List<Long> getSubIds() {
        return subIds;
    }

    public void setSubIds(List<Long> subIds) {
        this.subIds = subIds;
    }

    public List<S2cContactInfo> getContactInfoList() {
        return contactInfoList;
    }

    public void setContactInfoList(List<S2cContactInfo> contactInfoList) {
        this.contactInfoList = contactInfoList;
    }
}

package com.norsabex.android.msky.airport.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * 机场进出港航班列表: one page of the airport's current flights (flyStatus) and of its later
 * flights (futureFlyStatus), the page number, the page count (pageSize) and the rows a page holds
 * (countPerPage), and the terminals and flight statuses the list can be filtered by.
 */
public class S2cAirportFlyStatus implements S2cParamInf {

    private static final long serialVersionUID = 1L;

    private List<S2cAirportFlyStatusSub> flyStatus;
    private List<S2cAirportFlyStatusSub> futureFlyStatus;
    private int page;
    private int pageSize;
    private int countPerPage;
    private List<String> terminals;
    private List<String> flightStatuses;

    public List<S2cAirportFlyStatusSub> getFlyStatus() {
        return flyStatus;
    }

    public void setFlyStatus(List<S2cAirportFlyStatusSub> flyStatus) {
        this.flyStatus = flyStatus;
    }

    public List<S2cAirportFlyStatusSub> getFutureFlyStatus() {
        return futureFlyStatus;
    }

    public void setFutureFlyStatus(List<S2cAirportFlyStatusSub> futureFlyStatus) {
        this.futureFlyStatus = futureFlyStatus;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCountPerPage() {
        return countPerPage;
    }

    public void setCountPerPage(int countPerPage) {
        this.countPerPage = countPerPage;
    }

    public List<String> getTerminals() {
        return terminals;
    }

    public void setTerminals(List<String> terminals) {
        this.terminals = terminals;
    }

    public List<String> getFlightStatuses() {
        return flightStatuses;
    }

    public void setFlightStatuses(List<String> flightStatuses) {
        this.flightStatuses = flightStatuses;
    }
}

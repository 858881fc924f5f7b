package com.braranor.android.lib.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What the airport parking screens collect for one reservation, handed from screen to screen.
 */
public class ParkingServiceParam implements Serializable {
    private String orderId;
    private String flightNo;
    private String std;
    private String deptFlightDate;
    private String deptAirportCode;
    private String destAirportCode;
    private TerminalsBean terminal;
    private List<TerminalsBean> terminals;
    private String backFlight;
    private String backFlightNo;
    private String backFlightDate;
    private String serviceLevel;
    private String preHandOverTime;
    private String preHandOverTimeDiaplay;
    private String preHandOverLocation;
    private String carBrand;
    private String carColor;
    private String licensePlateNo;
    private String userName;
    private String userPhone;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getStd() {
        return std;
    }

    public void setStd(String std) {
        this.std = std;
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

    public TerminalsBean getTerminal() {
        return terminal;
    }

    public void setTerminal(TerminalsBean terminal) {
        this.terminal = terminal;
    }

    public List<TerminalsBean> getTerminals() {
        return terminals;
    }

    public void setTerminals(List<TerminalsBean> terminals) {
        this.terminals = terminals;
    }

    public String getBackFlight() {
        return backFlight;
    }

    public void setBackFlight(String backFlight) {
        this.backFlight = backFlight;
    }

    public String getBackFlightNo() {
        return backFlightNo;
    }

    public void setBackFlightNo(String backFlightNo) {
        this.backFlightNo = backFlightNo;
    }

    public String getBackFlightDate() {
        return backFlightDate;
    }

    public void setBackFlightDate(String backFlightDate) {
        this.backFlightDate = backFlightDate;
    }

    public String getServiceLevel() {
        return serviceLevel;
    }

    public void setServiceLevel(String serviceLevel) {
        this.serviceLevel = serviceLevel;
    }

    public String getPreHandOverTime() {
        return preHandOverTime;
    }

    public void setPreHandOverTime(String preHandOverTime) {
        this.preHandOverTime = preHandOverTime;
    }

    public String getPreHandOverTimeDiaplay() {
        return preHandOverTimeDiaplay;
    }

    public void setPreHandOverTimeDiaplay(String preHandOverTimeDiaplay) {
        this.preHandOverTimeDiaplay = preHandOverTimeDiaplay;
    }

    public String getPreHandOverLocation() {
        return preHandOverLocation;
    }

    public void setPreHandOverLocation(String preHandOverLocation) {
        this.preHandOverLocation = preHandOverLocation;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getLicensePlateNo() {
        return licensePlateNo;
    }

    public void setLicensePlateNo(String licensePlateNo) {
        this.licensePlateNo = licensePlateNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}

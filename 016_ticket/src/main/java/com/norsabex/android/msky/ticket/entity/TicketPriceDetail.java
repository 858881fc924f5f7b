package com.norsabex.android.msky.ticket.entity;

import java.io.Serializable;

/**
 * 一程的售价明细：售卖平台（airline、source）、舱位与退改说明、退改签地址，以及成人、儿童、婴儿的票价、机建费和燃油费。
 */
public class TicketPriceDetail implements Serializable {
    private String airline;
    private String source;
    private String cabinDisDesc;
    private String refundUrl;
    private String price;
    private String airportTax;
    private String fuelTax;
    private String childPrice;
    private String childAirportTax;
    private String childFuelTax;
    private String infantPrice;
    private String infantAirportTax;
    private String infantFuelTax;

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCabinDisDesc() {
        return cabinDisDesc;
    }

    public void setCabinDisDesc(String cabinDisDesc) {
        this.cabinDisDesc = cabinDisDesc;
    }

    public String getRefundUrl() {
        return refundUrl;
    }

    public void setRefundUrl(String refundUrl) {
        this.refundUrl = refundUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAirportTax() {
        return airportTax;
    }

    public void setAirportTax(String airportTax) {
        this.airportTax = airportTax;
    }

    public String getFuelTax() {
        return fuelTax;
    }

    public void setFuelTax(String fuelTax) {
        this.fuelTax = fuelTax;
    }

    public String getChildPrice() {
        return childPrice;
    }

    public void setChildPrice(String childPrice) {
        this.childPrice = childPrice;
    }

    public String getChildAirportTax() {
        return childAirportTax;
    }

    public void setChildAirportTax(String childAirportTax) {
        this.childAirportTax = childAirportTax;
    }

    public String getChildFuelTax() {
        return childFuelTax;
    }

    public void setChildFuelTax(String childFuelTax) {
        this.childFuelTax = childFuelTax;
    }

    public String getInfantPrice() {
        return infantPrice;
    }

    public void setInfantPrice(String infantPrice) {
        this.infantPrice = infantPrice;
    }

    public String getInfantAirportTax() {
        return infantAirportTax;
    }

    public void setInfantAirportTax(String infantAirportTax) {
        this.infantAirportTax = infantAirportTax;
    }

    public String getInfantFuelTax() {
        return infantFuelTax;
    }

    public void setInfantFuelTax(String infantFuelTax) {
        this.infantFuelTax = infantFuelTax;
    }
}

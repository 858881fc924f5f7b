package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.c2s.C2sCommonPay;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.CarPriceDetail;
import com.braranor.android.lib.common.s2c.S2cCarOrderDetailNew;

/**
 * A car-service order as the order screens show it (1090007/1090008), and the result of an
 * operation on it (code 0 = done, msg shown).
 */
public class S2cCarOrderDetail implements S2cParamInf {
    private int code;
    private String msg;
    private int status;
    private String statusDesc;
    private int agentId;
    private String agentDesc;
    private int serviceId;
    private String carType;
    private String carGroupUrl;
    private String flightNo;
    private String flightDate;
    private String depTime;
    private String startName;
    private String endName;
    private String psgName;
    private String psgPhone;
    private String realPrice;
    private String estimatePrice;
    private CarPriceDetail priceDetail;
    private S2cCarOrderDetailNew.DriverBean driver;
    private String driverAgentScore;
    private int orderScore;
    private String orderComment;
    private String supportPhone;
    private String userAgentPhone;
    private String detailPageTip;
    private int payType;
    private C2sCommonPay payParams;
    private int canceledOrderCount;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public String getAgentDesc() {
        return agentDesc;
    }

    public void setAgentDesc(String agentDesc) {
        this.agentDesc = agentDesc;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarGroupUrl() {
        return carGroupUrl;
    }

    public void setCarGroupUrl(String carGroupUrl) {
        this.carGroupUrl = carGroupUrl;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getDepTime() {
        return depTime;
    }

    public void setDepTime(String depTime) {
        this.depTime = depTime;
    }

    public String getStartName() {
        return startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public String getEndName() {
        return endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public String getPsgName() {
        return psgName;
    }

    public void setPsgName(String psgName) {
        this.psgName = psgName;
    }

    public String getPsgPhone() {
        return psgPhone;
    }

    public void setPsgPhone(String psgPhone) {
        this.psgPhone = psgPhone;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public String getEstimatePrice() {
        return estimatePrice;
    }

    public void setEstimatePrice(String estimatePrice) {
        this.estimatePrice = estimatePrice;
    }

    public CarPriceDetail getPriceDetail() {
        return priceDetail;
    }

    public void setPriceDetail(CarPriceDetail priceDetail) {
        this.priceDetail = priceDetail;
    }

    public S2cCarOrderDetailNew.DriverBean getDriver() {
        return driver;
    }

    public void setDriver(S2cCarOrderDetailNew.DriverBean driver) {
        this.driver = driver;
    }

    public String getDriverAgentScore() {
        return driverAgentScore;
    }

    public void setDriverAgentScore(String driverAgentScore) {
        this.driverAgentScore = driverAgentScore;
    }

    public int getOrderScore() {
        return orderScore;
    }

    public void setOrderScore(int orderScore) {
        this.orderScore = orderScore;
    }

    public String getOrderComment() {
        return orderComment;
    }

    public void setOrderComment(String orderComment) {
        this.orderComment = orderComment;
    }

    public String getSupportPhone() {
        return supportPhone;
    }

    public void setSupportPhone(String supportPhone) {
        this.supportPhone = supportPhone;
    }

    public String getUserAgentPhone() {
        return userAgentPhone;
    }

    public void setUserAgentPhone(String userAgentPhone) {
        this.userAgentPhone = userAgentPhone;
    }

    public String getDetailPageTip() {
        return detailPageTip;
    }

    public void setDetailPageTip(String detailPageTip) {
        this.detailPageTip = detailPageTip;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public C2sCommonPay getPayParams() {
        return payParams;
    }

    public void setPayParams(C2sCommonPay payParams) {
        this.payParams = payParams;
    }

    public int getCanceledOrderCount() {
        return canceledOrderCount;
    }

    public void setCanceledOrderCount(int canceledOrderCount) {
        this.canceledOrderCount = canceledOrderCount;
    }
}

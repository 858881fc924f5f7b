package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import java.util.List;

/**
 * A parking order: its state, the user, the return flight and the services booked.
 */
public class S2cGetOrderDetail implements S2cParamInf {
    private int status;
    private String statusName;
    private String updateTime;
    private String createTime;
    private String userName;
    private String userPhone;
    private String backFlightDate;
    private String backFlightNo;
    private String agentPhone;
    private String payParams;
    private List<ServiceInfo> serviceInfo;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getBackFlightDate() {
        return backFlightDate;
    }

    public void setBackFlightDate(String backFlightDate) {
        this.backFlightDate = backFlightDate;
    }

    public String getBackFlightNo() {
        return backFlightNo;
    }

    public void setBackFlightNo(String backFlightNo) {
        this.backFlightNo = backFlightNo;
    }

    public String getAgentPhone() {
        return agentPhone;
    }

    public void setAgentPhone(String agentPhone) {
        this.agentPhone = agentPhone;
    }

    public String getPayParams() {
        return payParams;
    }

    public void setPayParams(String payParams) {
        this.payParams = payParams;
    }

    public List<ServiceInfo> getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(List<ServiceInfo> serviceInfo) {
        this.serviceInfo = serviceInfo;
    }
}

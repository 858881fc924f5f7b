/*
 * Carries a balance and a frozen amount as doubles, an agent id and name, a payment description
 * and protocol URL string, and two lists, one of PayAmountList and one of CarChargePromotions.
 * Every field has a plain getter and setter, and none of them computes or checks anything.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;
import com.norsabex.android.msky.carservice.s2c.PayAmountList;

/**
 * No serialVersionUID is declared here, unlike S2cCarServiceAddress in the same package.
 */
public class S2cCarBalance implements S2cParamInf {
    /**
     * 账户余额
     */
    private double accountBalance;

    /**
     * 企业代码
     */
    private int agentId;

    /**
     * 企业名称
     */
    private String agentName;

    /**
     * 冻结金额
     */
    private double freezeAmount;

    /**
     * 充值金额列表
     */
    private List<PayAmountList> payAmountList;

    /**
     * 支付描述
     */
    private String payDesc;

    /**
     * 充值协议url
     */
    private String payProtocolUrl;

    /**
     * 充值优惠列表
     */
    private List<CarChargePromotions> carPromotions;


    /**
     * Held as a double, so a sum such as 0.1 + 0.2 comes out as 0.30000000000000004; this getter
     * returns the stored value without rounding.
     */
    public double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }

    /**
     * A primitive int, so an unset agent id reads as 0, not null.
     */
    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    /**
     * freezeAmount is stored apart from accountBalance; no method here subtracts one from the
     * other.
     */
    public double getFreezeAmount() {
        return freezeAmount;
    }

    public void setFreezeAmount(double freezeAmount) {
        this.freezeAmount = freezeAmount;
    }

    public List<PayAmountList> getPayAmountList() {
        return payAmountList;
    }

    public void setPayAmountList(List<PayAmountList> payAmountList) {
        this.payAmountList = payAmountList;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    public String getPayProtocolUrl() {
        return payProtocolUrl;
    }

    public void setPayProtocolUrl(String payProtocolUrl) {
        this.payProtocolUrl = payProtocolUrl;
    }

    /**
     * CarChargePromotions is resolved from this same package, since no import names it; the getter
     * returns the stored list, null until set.
     */
    public List<CarChargePromotions> getCarPromotions() {
        return carPromotions;
    }

    public void setCarPromotions(List<CarChargePromotions> carPromotions) {
        this.carPromotions = carPromotions;
    }
}

package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Request about one car-service order of a car agent: its detail, cancel-pay, charge (amount)
 * and charge status (isPaid). Also the "Parameter" JSON the order screens are opened with.
 */
public class C2sCarOrderDetail implements C2sParamInf {
    private String orderId;
    private int agentId;
    private int amount;
    private int isPaid;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }
}

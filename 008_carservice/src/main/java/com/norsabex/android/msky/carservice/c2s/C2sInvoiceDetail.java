/*
 * Request entity for invoice details, with two private fields behind plain accessors.
 */
package com.norsabex.android.msky.carservice.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 预约车服务发票详情
 *
 */
public class C2sInvoiceDetail implements C2sParamInf{

	 /**代理商ID  由服务方提供  用于区分是谁提供的服务数据*/
	 private int agentId;
    /**
     * 发票ID(多个以逗号隔开)
     */
    private String receiptId;
    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public String getReceiptId() {
        return receiptId;
    }

    /**
     * Several ids share one string; the setter neither splits nor trims it, so the caller builds
     * the joined list.
     */
    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }
}

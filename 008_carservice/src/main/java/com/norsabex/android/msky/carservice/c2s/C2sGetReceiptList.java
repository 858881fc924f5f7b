package com.norsabex.android.msky.carservice.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Asks for the car-service invoices applied for, from offset, in pages or all at once.
 */
public class C2sGetReceiptList implements C2sParamInf {
    private int offset;
    private boolean paging;
    /** Car service agent; unset (not sent) unless a caller names one. */
    private Integer agentId;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public boolean isPaging() {
        return paging;
    }

    public void setPaging(boolean paging) {
        this.paging = paging;
    }

    public Integer getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }
}

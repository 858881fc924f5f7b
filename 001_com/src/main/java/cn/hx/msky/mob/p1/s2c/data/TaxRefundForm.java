/*
 * Holds one tax refund application as strings: the refund number, customer name, apply date,
 * current and next status and a description, behind getters and setters. It is Serializable.
 */
package cn.hx.msky.mob.p1.s2c.data;

import java.io.Serializable;

public class TaxRefundForm implements Serializable {

    /**
     * Java deserialization throws InvalidClassException when the stored version differs from this
     * value, so change it only when old serialized forms must stop loading.
     */
    private static final long serialVersionUID = -2007034052006329726L;

    private String applyDate;

    private String customName;

    private String description;

    private String nextStatus;

    /**
     * status and nextStatus are free strings, with no check that one can follow the other.
     */
    private String status;

    private String taxRefundNo;

    public String getApplyDate() {
        return applyDate;
    }

    public String getCustomName() {
        return customName;
    }

    public String getDescription() {
        return description;
    }

    public String getNextStatus() {
        return nextStatus;
    }

    public String getStatus() {
        return status;
    }

    public String getTaxRefundNo() {
        return taxRefundNo;
    }

    public void setApplyDate(final String applyDate) {
        this.applyDate = applyDate;
    }

    public void setCustomName(final String customName) {
        this.customName = customName;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setNextStatus(final String nextStatus) {
        this.nextStatus = nextStatus;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public void setTaxRefundNo(final String taxRefundNo) {
        this.taxRefundNo = taxRefundNo;
    }

}

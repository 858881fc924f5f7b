/*
 * Carries one voucher's agent, name, description, expiry, prices and status as plain fields with
 * getters and setters, with no validation.
 */
package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class VoucherInfo implements S2cParamInf {
    /**
     * When the type is serialized by Java, streams are matched to the class through this fixed id,
     * so changing it makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = -4467479008371920879L;
    private int agentId;
    private String agentName;
    private String expireDate;
    /**
     * Fields are spelled vocher while most accessors say Voucher, so anything keyed on field names
     * and anything keyed on accessor names see different names.
     */
    private String vocherDesc;
    private String vocherId;
    private String vocherName;
    /**
     * The numeric price is kept apart from vocherShowPrice, a separate string, and neither is
     * derived from the other here.
     */
    private double vocherPrice;
    private String vocherShowPrice;
    private int status;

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

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getVoucherDesc() {
        return vocherDesc;
    }

    public void setVoucherDesc(String vocherDesc) {
        this.vocherDesc = vocherDesc;
    }

    public String getVoucherId() {
        return vocherId;
    }

    public void setVoucherId(String vocherId) {
        this.vocherId = vocherId;
    }

    public String getVoucherName() {
        return vocherName;
    }

    public void setVoucherName(String vocherName) {
        this.vocherName = vocherName;
    }

    public double getVoucherPrice() {
        return vocherPrice;
    }

    public void setVoucherPrice(double vocherPrice) {
        this.vocherPrice = vocherPrice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Unlike the other accessors, this pair keeps the field's vocher spelling.
     */
    public String getVocherShowPrice() {
        return vocherShowPrice;
    }

    public void setVocherShowPrice(String vocherShowPrice) {
        this.vocherShowPrice = vocherShowPrice;
    }

}

package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * 特殊行李收费信息
 */
public class S2cSpecialBagChargeInfo implements S2cParamInf, Serializable {
    /**
     * Fixed at 1, so serialized instances keep deserializing after fields are added or removed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 名称
     */
    private String commercialName = "";

    /**
     * 中文名称
     */
    private String commercialNameCN = "";

    /**
     * 英文名称
     */
    private String commercialNameEN = "";

    /**
     * 币种编码
     */
    private String currencyCode = "";

    /**
     * 金额
     */
    private String feeAmount = "";

    /**
     * Like the other fields it starts as an empty string, so an unset value reads as "" rather
     * than null. Calling a setter with null still stores null.
     */
    private String firstExcessOccurrence = "";

    /**
     * 设置名称
     * 
     * @param commercialName
     *            the commercialName to set
     */
    public void setCommercialName(String commercialName) {
        this.commercialName = commercialName;
    }

    /**
     * 返回名称.
     * 
     * @return the commercialName
     */
    public String getCommercialName() {
        return commercialName;
    }

    /**
     * 设置中文名称
     * 
     * @param commercialNameCN
     *            the commercialNameCN to set
     */
    public void setCommercialNameCN(String commercialNameCN) {
        this.commercialNameCN = commercialNameCN;
    }

    /**
     * 返回中文名称.
     * 
     * @return the commercialNameCN
     */
    public String getCommercialNameCN() {
        return commercialNameCN;
    }

    /**
     * 设置英文名称
     * 
     * @param commercialNameEN
     *            the commercialNameEN to set
     */
    public void setCommercialNameEN(String commercialNameEN) {
        this.commercialNameEN = commercialNameEN;
    }

    /**
     * 返回英文名称.
     * 
     * @return the commercialNameEN
     */
    public String getCommercialNameEN() {
        return commercialNameEN;
    }

    /**
     * 设置币种编码
     * 
     * @param currencyCode
     *            the currencyCode to set
     */
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * 返回币种编码.
     * 
     * @return the currencyCode
     */
    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * 设置金额
     * 
     * @param feeAmount
     *            the feeAmount to set
     */
    public void setFeeAmount(String feeAmount) {
        this.feeAmount = feeAmount;
    }

    /**
     * 返回金额.
     * 
     * @return the feeAmount
     */
    public String getFeeAmount() {
        // The amount is text. Callers parse it themselves and must handle "" when it was never
        // set.
        return feeAmount;
    }

    /**
     * @param firstExcessOccurrence
     *            the firstExcessOccurrence to set
     */
    public void setFirstExcessOccurrence(String firstExcessOccurrence) {
        this.firstExcessOccurrence = firstExcessOccurrence;
    }

    /**
     * @return the firstExcessOccurrence
     */
    public String getFirstExcessOccurrence() {
        return firstExcessOccurrence;
    }

}

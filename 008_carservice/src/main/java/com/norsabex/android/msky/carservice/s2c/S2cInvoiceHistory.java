package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * The invoice details last used (title, mailing address, e-mail) and the amount to invoice.
 */
public class S2cInvoiceHistory implements S2cParamInf {
    private int defaultReceiptMode;
    private int defaultTitleType;
    private String title;
    private String taxpayerIdentiNumber;
    private String receiverName;
    private String receiverPhone;
    private String postRegion;
    private String postStreet;
    private String receiveEmail;
    private String amount;
    private boolean electronic;
    private boolean companyType;

    public int getDefaultReceiptMode() {
        return defaultReceiptMode;
    }

    public void setDefaultReceiptMode(int defaultReceiptMode) {
        this.defaultReceiptMode = defaultReceiptMode;
    }

    public int getDefaultTitleType() {
        return defaultTitleType;
    }

    public void setDefaultTitleType(int defaultTitleType) {
        this.defaultTitleType = defaultTitleType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTaxpayerIdentiNumber() {
        return taxpayerIdentiNumber;
    }

    public void setTaxpayerIdentiNumber(String taxpayerIdentiNumber) {
        this.taxpayerIdentiNumber = taxpayerIdentiNumber;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getPostRegion() {
        return postRegion;
    }

    public void setPostRegion(String postRegion) {
        this.postRegion = postRegion;
    }

    public String getPostStreet() {
        return postStreet;
    }

    public void setPostStreet(String postStreet) {
        this.postStreet = postStreet;
    }

    public String getReceiveEmail() {
        return receiveEmail;
    }

    public void setReceiveEmail(String receiveEmail) {
        this.receiveEmail = receiveEmail;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isElectronic() {
        return electronic;
    }

    public void setElectronic(boolean electronic) {
        this.electronic = electronic;
    }

    public boolean isCompanyType() {
        return companyType;
    }

    public void setCompanyType(boolean companyType) {
        this.companyType = companyType;
    }
}

package com.norsabex.android.msky.carservice.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;
import java.io.Serializable;
import java.util.List;

/**
 * Invoice application by journey: the title and mailing details with the car-service orders to invoice.
 */
public class C2sInvoice implements C2sParamInf {
    private String bankAccount;
    private String openingBank;
    private String registeredPhone;
    private String registeredAddress;
    private int receiptMode;
    private String receiveEmail;
    private int titleType;
    private String title;
    private String receiverPhone;
    private String receiverName;
    private String postStreet;
    private String postRegion;
    private String content;
    private String taxpayerIdentiNumber;
    private float totalMoney;
    private List<NorsaBexOrder> norsaBexOrder;

    public C2sInvoice() {
    }
    
    public C2sInvoice(String bankAccount, String openingBank, String registeredPhone, String registeredAddress, int receiptMode,
            String receiveEmail, int titleType, String title, String receiverPhone, String receiverName, String postStreet,
            String postRegion, String content, String taxpayerIdentiNumber, List<NorsaBexOrder> norsaBexOrder) {
        this.bankAccount = bankAccount;
        this.openingBank = openingBank;
        this.registeredPhone = registeredPhone;
        this.registeredAddress = registeredAddress;
        this.receiptMode = receiptMode;
        this.receiveEmail = receiveEmail;
        this.titleType = titleType;
        this.title = title;
        this.receiverPhone = receiverPhone;
        this.receiverName = receiverName;
        this.postStreet = postStreet;
        this.postRegion = postRegion;
        this.content = content;
        this.taxpayerIdentiNumber = taxpayerIdentiNumber;
        this.norsaBexOrder = norsaBexOrder;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public void setOpeningBank(String openingBank) {
        this.openingBank = openingBank;
    }

    public String getRegisteredPhone() {
        return registeredPhone;
    }

    public void setRegisteredPhone(String registeredPhone) {
        this.registeredPhone = registeredPhone;
    }

    public String getRegisteredAddress() {
        return registeredAddress;
    }

    public void setRegisteredAddress(String registeredAddress) {
        this.registeredAddress = registeredAddress;
    }

    public int getReceiptMode() {
        return receiptMode;
    }

    public void setReceiptMode(int receiptMode) {
        this.receiptMode = receiptMode;
    }

    public String getReceiveEmail() {
        return receiveEmail;
    }

    public void setReceiveEmail(String receiveEmail) {
        this.receiveEmail = receiveEmail;
    }

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getPostStreet() {
        return postStreet;
    }

    public void setPostStreet(String postStreet) {
        this.postStreet = postStreet;
    }

    public String getPostRegion() {
        return postRegion;
    }

    public void setPostRegion(String postRegion) {
        this.postRegion = postRegion;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTaxpayerIdentiNumber() {
        return taxpayerIdentiNumber;
    }

    public void setTaxpayerIdentiNumber(String taxpayerIdentiNumber) {
        this.taxpayerIdentiNumber = taxpayerIdentiNumber;
    }

    public float getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(float totalMoney) {
        this.totalMoney = totalMoney;
    }

    public List<NorsaBexOrder> getNorsaBexOrder() {
        return norsaBexOrder;
    }

    public void setNorsaBexOrder(List<NorsaBexOrder> norsaBexOrder) {
        this.norsaBexOrder = norsaBexOrder;
    }

    public static class NorsaBexOrder implements Serializable {
        private String orderId;
        private String agentId;
        private String amount;

        public NorsaBexOrder() {
        }
        
        public NorsaBexOrder(String orderId, String agentId, String amount) {
            this.orderId = orderId;
            this.agentId = agentId;
            this.amount = amount;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getAgentId() {
            return agentId;
        }

        public void setAgentId(String agentId) {
            this.agentId = agentId;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}

package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import java.io.Serializable;
import java.util.List;

public class S2cInvoicedList implements S2cParamInf {
    private int code;
    private String msg;
    private List<InvoiceInfo> receiptList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<InvoiceInfo> getReceiptList() {
        return receiptList;
    }

    public void setReceiptList(List<InvoiceInfo> receiptList) {
        this.receiptList = receiptList;
    }

    public static class InvoiceInfo implements Serializable {
        private String icon;
        private Integer agentId;
        private String agentName;
        private String status;
        private String color;
        private String receiptMode;
        private String applyTime;
        private String tripNum;
        private String allAmount;
        private String sid;
        private Integer isJump;
        private String desc;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public Integer getAgentId() {
            return agentId;
        }

        public void setAgentId(Integer agentId) {
            this.agentId = agentId;
        }

        public String getAgentName() {
            return agentName;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getReceiptMode() {
            return receiptMode;
        }

        public void setReceiptMode(String receiptMode) {
            this.receiptMode = receiptMode;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public String getTripNum() {
            return tripNum;
        }

        public void setTripNum(String tripNum) {
            this.tripNum = tripNum;
        }

        public String getAllAmount() {
            return allAmount;
        }

        public void setAllAmount(String allAmount) {
            this.allAmount = allAmount;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public Integer getIsJump() {
            return isJump;
        }

        public void setIsJump(Integer isJump) {
            this.isJump = isJump;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    public static class OrderDetailInfo implements Serializable {
        private String orderId;
        private String departureTime;
        private String flightNo;
        private String startAddress;
        private String endAddress;
        private String amount;
        private String orderDesc;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getDepartureTime() {
            return departureTime;
        }

        public void setDepartureTime(String departureTime) {
            this.departureTime = departureTime;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }

        public String getStartAddress() {
            return startAddress;
        }

        public void setStartAddress(String startAddress) {
            this.startAddress = startAddress;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public void setEndAddress(String endAddress) {
            this.endAddress = endAddress;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getOrderDesc() {
            return orderDesc;
        }

        public void setOrderDesc(String orderDesc) {
            this.orderDesc = orderDesc;
        }
    }
}

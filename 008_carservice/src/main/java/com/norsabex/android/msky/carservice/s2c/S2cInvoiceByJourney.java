package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import java.io.Serializable;
import java.util.List;

public class S2cInvoiceByJourney implements S2cParamInf {
    private int code;
    private String msg;
    private String haveUnCompleteOrderDesc;
    private List<OrderInfo> groupOrderList;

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

    public String getHaveUnCompleteOrderDesc() {
        return haveUnCompleteOrderDesc;
    }

    public void setHaveUnCompleteOrderDesc(String haveUnCompleteOrderDesc) {
        this.haveUnCompleteOrderDesc = haveUnCompleteOrderDesc;
    }

    public List<OrderInfo> getGroupOrderList() {
        return groupOrderList;
    }

    public void setGroupOrderList(List<OrderInfo> groupOrderList) {
        this.groupOrderList = groupOrderList;
    }

    public static class OrderInfo implements Serializable {
        private int agentId;
        private String agentName;
        private String desc;
        private int maxNum;
        private String overLimitDesc;
        private List<OrderDetailInfo> orderDetailList;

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

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getMaxNum() {
            return maxNum;
        }

        public void setMaxNum(int maxNum) {
            this.maxNum = maxNum;
        }

        public String getOverLimitDesc() {
            return overLimitDesc;
        }

        public void setOverLimitDesc(String overLimitDesc) {
            this.overLimitDesc = overLimitDesc;
        }

        public List<OrderDetailInfo> getOrderDetailList() {
            return orderDetailList;
        }

        public void setOrderDetailList(List<OrderDetailInfo> orderDetailList) {
            this.orderDetailList = orderDetailList;
        }

        public static class OrderDetailInfo implements Serializable {
            private String orderId;
            private String departureTime;
            private String flightNo;
            private String startAddress;
            private String endAddress;
            private String amount;
            private String orderDesc;
            private int orderStatus;
            private boolean selected;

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

            public int getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}

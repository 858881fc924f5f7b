package com.norsabex.android.msky.ticket.s2c;

import com.braranor.android.lib.common.c2s.C2sCommonPay;
import com.braranor.android.lib.common.entity.PassengerInfo;
import com.norsabex.android.msky.ticket.entity.ButtonProperty;
import com.norsabex.android.msky.ticket.entity.FlightTicketInfoNew;

import java.io.Serializable;
import java.util.List;

/**
 * 机票订单详情返回：状态文字和颜色、总价与价格明细、去程和返程航段、乘机人、联系人、操作按钮、
 * 退改签规则地址、报销凭证说明、航司客服电话和待支付时的支付参数。
 */
public class S2cTicketOrderDetail implements Serializable {
    private String statusDesc;
    private String statusColor;
    private String price;
    private List<PriceInfo> priceDetail;
    private List<FlightTicketInfoNew> departureFlightTicketInfoList;
    private List<FlightTicketInfoNew> returnFlightTicketInfoList;
    private List<PassengerInfo> passengerInfoList;
    private String linkMan;
    private String phone;
    private List<ButtonProperty> buttons;
    private String changeBackRuleUrl;
    private String reimburseAndBuyTicketTitle;
    private String reimburseAndBuyTicketDesc;
    private List<String> airlineServicePhoneList;
    private C2sCommonPay payInfo;

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<PriceInfo> getPriceDetail() {
        return priceDetail;
    }

    public void setPriceDetail(List<PriceInfo> priceDetail) {
        this.priceDetail = priceDetail;
    }

    public List<FlightTicketInfoNew> getDepartureFlightTicketInfoList() {
        return departureFlightTicketInfoList;
    }

    public void setDepartureFlightTicketInfoList(List<FlightTicketInfoNew> departureFlightTicketInfoList) {
        this.departureFlightTicketInfoList = departureFlightTicketInfoList;
    }

    public List<FlightTicketInfoNew> getReturnFlightTicketInfoList() {
        return returnFlightTicketInfoList;
    }

    public void setReturnFlightTicketInfoList(List<FlightTicketInfoNew> returnFlightTicketInfoList) {
        this.returnFlightTicketInfoList = returnFlightTicketInfoList;
    }

    public List<PassengerInfo> getPassengerInfoList() {
        return passengerInfoList;
    }

    public void setPassengerInfoList(List<PassengerInfo> passengerInfoList) {
        this.passengerInfoList = passengerInfoList;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<ButtonProperty> getButtons() {
        return buttons;
    }

    public void setButtons(List<ButtonProperty> buttons) {
        this.buttons = buttons;
    }

    public String getChangeBackRuleUrl() {
        return changeBackRuleUrl;
    }

    public void setChangeBackRuleUrl(String changeBackRuleUrl) {
        this.changeBackRuleUrl = changeBackRuleUrl;
    }

    public String getReimburseAndBuyTicketTitle() {
        return reimburseAndBuyTicketTitle;
    }

    public void setReimburseAndBuyTicketTitle(String reimburseAndBuyTicketTitle) {
        this.reimburseAndBuyTicketTitle = reimburseAndBuyTicketTitle;
    }

    public String getReimburseAndBuyTicketDesc() {
        return reimburseAndBuyTicketDesc;
    }

    public void setReimburseAndBuyTicketDesc(String reimburseAndBuyTicketDesc) {
        this.reimburseAndBuyTicketDesc = reimburseAndBuyTicketDesc;
    }

    public List<String> getAirlineServicePhoneList() {
        return airlineServicePhoneList;
    }

    public void setAirlineServicePhoneList(List<String> airlineServicePhoneList) {
        this.airlineServicePhoneList = airlineServicePhoneList;
    }

    public C2sCommonPay getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(C2sCommonPay payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * 价格明细的一行：名称（如 成人票）、数量（如 x2）和金额。
     */
    public static class PriceInfo implements Serializable {
        private String itemName;
        private String itemNum;
        private String itemPrice;

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getItemNum() {
            return itemNum;
        }

        public void setItemNum(String itemNum) {
            this.itemNum = itemNum;
        }

        public String getItemPrice() {
            return itemPrice;
        }

        public void setItemPrice(String itemPrice) {
            this.itemPrice = itemPrice;
        }
    }
}

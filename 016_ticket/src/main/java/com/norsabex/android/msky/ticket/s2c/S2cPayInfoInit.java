package com.norsabex.android.msky.ticket.s2c;

import com.braranor.android.lib.common.entity.PassengerInfo;
import com.norsabex.android.msky.ticket.entity.ButtonProperty;
import com.norsabex.android.msky.ticket.entity.TextBlock;

import java.io.Serializable;
import java.util.List;

/**
 * 填写订单页的初始数据：常用乘机人、预订须知按钮、兑换码、协议文字、报销凭证说明和航司客服电话。
 */
public class S2cPayInfoInit implements Serializable {
    private int errCode;
    private String errMsg;
    private List<PassengerInfo> passengerInfoList;
    private List<ButtonProperty> buttons;
    private RedemptionInfo redemptionCode;
    private Agreement agreement;
    private String reimburseAndBuyTicketTitle;
    private String reimburseAndBuyTicketDesc;
    private List<String> airlineServicePhoneList;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public List<PassengerInfo> getPassengerInfoList() {
        return passengerInfoList;
    }

    public void setPassengerInfoList(List<PassengerInfo> passengerInfoList) {
        this.passengerInfoList = passengerInfoList;
    }

    public List<ButtonProperty> getButtons() {
        return buttons;
    }

    public void setButtons(List<ButtonProperty> buttons) {
        this.buttons = buttons;
    }

    public RedemptionInfo getRedemptionCode() {
        return redemptionCode;
    }

    public void setRedemptionCode(RedemptionInfo redemptionCode) {
        this.redemptionCode = redemptionCode;
    }

    public Agreement getAgreement() {
        return agreement;
    }

    public void setAgreement(Agreement agreement) {
        this.agreement = agreement;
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

    /**
     * 协议文字，由几段可带颜色和链接的文字拼成。
     */
    public static class Agreement implements Serializable {
        private List<TextBlock> textBlocks;

        public List<TextBlock> getTextBlocks() {
            return textBlocks;
        }

        public void setTextBlocks(List<TextBlock> textBlocks) {
            this.textBlocks = textBlocks;
        }
    }

    /**
     * 兑换码：use 为 true 时已用上，codeName 和 code 是它的名称与码；couponName 和 discountPrice
     * （元）是兑换到的优惠；instructions 是使用说明，每条一段；showCard 为 true 时在订单页显示一张兑换卡（cardTitle、cardText）。
     */
    public static class RedemptionInfo implements Serializable {
        private boolean use;
        private String codeName;
        private String code;
        private String couponName;
        private int discountPrice;
        private List<String> instructions;
        private boolean showCard;
        private String cardTitle;
        private String cardText;

        public boolean isUse() {
            return use;
        }

        public void setUse(boolean use) {
            this.use = use;
        }

        public String getCodeName() {
            return codeName;
        }

        public void setCodeName(String codeName) {
            this.codeName = codeName;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public int getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(int discountPrice) {
            this.discountPrice = discountPrice;
        }

        public List<String> getInstructions() {
            return instructions;
        }

        public void setInstructions(List<String> instructions) {
            this.instructions = instructions;
        }

        public boolean isShowCard() {
            return showCard;
        }

        public void setShowCard(boolean showCard) {
            this.showCard = showCard;
        }

        public String getCardTitle() {
            return cardTitle;
        }

        public void setCardTitle(String cardTitle) {
            this.cardTitle = cardTitle;
        }

        public String getCardText() {
            return cardText;
        }

        public void setCardText(String cardText) {
            this.cardText = cardText;
        }
    }
}

/*
 * Describes a pricing response: one sales platform's icon and name plus a list of PriceDetail
 * options for a flight. Each PriceDetail becomes one row in PriceDetailAdapter. That adapter shows
 * the prices after a ¥ sign and uses the tickets, refund URL, description and buy flag to fill the
 * row. On booking it parses the price strings to ints stored in TicketSearchParams.
 */
package com.norsabex.android.msky.ticket.s2c;

import com.norsabex.android.msky.ticket.entity.FlightTicketInfo;

import java.util.List;

public class S2cPriceDetail {

    private String platformIcon;
    private String platformName;
    /**
     * Null until set; each element feeds one adapter row.
     */
    private List<PriceDetail> priceDetailList;

    public String getPlatformIcon() {
        return platformIcon;
    }

    public void setPlatformIcon(String platformIcon) {
        this.platformIcon = platformIcon;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public List<PriceDetail> getPriceDetailList() {
        return priceDetailList;
    }

    public void setPriceDetailList(List<PriceDetail> priceDetailList) {
        this.priceDetailList = priceDetailList;
    }

    public static class PriceDetail {
        /**
         * Prices are strings: the adapter shows price, childTotalPrice and infantTotalPrice as
         * text and parses them with NumberParser, passing 0 as the default.
         */
        private String price;
        private String totalPrice;
        private String infantTotalPrice;
        private String childTotalPrice;
        /**
         * One refund URL per option, opened from both the departure and the return refund link.
         */
        private String refundUrl;
        private FlightTicketInfo departureFlightTicket;
        /**
         * Shown, and stored on booking, only when the search is a round trip.
         */
        private FlightTicketInfo returnFlightTicket;
        private boolean supportChild;
        /**
         * Shown under the price only when non-empty; otherwise its view is hidden.
         */
        private String supportBuyTicketDesc;
        /**
         * Also drives the book button: orange and clickable when true, gray_d1 and not clickable
         * when false.
         */
        private boolean buyTicket;//是否支持购买
        /**
         * Accessors are isNeedCheckTicket and setNeedCheckTicket, so bean tools name the property
         * needCheckTicket.
         */
        private boolean isNeedCheckTicket;

        public boolean isNeedCheckTicket() {
            return isNeedCheckTicket;
        }

        public void setNeedCheckTicket(boolean needCheckTicket) {
            isNeedCheckTicket = needCheckTicket;
        }

        public String getSupportBuyTicketDesc() {
            return supportBuyTicketDesc;
        }

        public void setSupportBuyTicketDesc(String supportBuyTicketDesc) {
            this.supportBuyTicketDesc = supportBuyTicketDesc;
        }

        /**
         * Uses a get prefix rather than is, unlike isNeedCheckTicket.
         */
        public boolean getBuyTicket() {
            return buyTicket;
        }

        public void setBuyTicket(boolean buyTicket) {
            this.buyTicket = buyTicket;
        }

        public boolean getSupportChild() {
            return supportChild;
        }

        public void setSupportChild(boolean supportChild) {
            this.supportChild = supportChild;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getInfantTotalPrice() {
            return infantTotalPrice;
        }

        public void setInfantTotalPrice(String infantTotalPrice) {
            this.infantTotalPrice = infantTotalPrice;
        }

        public String getChildTotalPrice() {
            return childTotalPrice;
        }

        public void setChildTotalPrice(String childTotalPrice) {
            this.childTotalPrice = childTotalPrice;
        }

        public String getRefundUrl() {
            return refundUrl;
        }

        public void setRefundUrl(String refundUrl) {
            this.refundUrl = refundUrl;
        }

        public FlightTicketInfo getDepartureFlightTicket() {
            return departureFlightTicket;
        }

        public void setDepartureFlightTicket(FlightTicketInfo departureFlightTicket) {
            this.departureFlightTicket = departureFlightTicket;
        }

        public FlightTicketInfo getReturnFlightTicket() {
            return returnFlightTicket;
        }

        public void setReturnFlightTicket(FlightTicketInfo returnFlightTicket) {
            this.returnFlightTicket = returnFlightTicket;
        }
    }

}

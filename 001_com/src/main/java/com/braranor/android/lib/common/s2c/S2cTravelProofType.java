/*
 * Carries an error code and message, an opening description, and two lists for the client:
 * TrafficListBean rows with id, date, city, distance and price, and TicketListBean rows with
 * ticket number, coupon, flight date, flight number and two place strings. Protostuff maps each
 * tagged field by its @Tag number, and both nested bean types also implement Serializable. Each
 * list getter returns the stored list or null, never an empty list of its own making.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

public class S2cTravelProofType implements S2cParamInf {

    /**
     * Reads 0 when absent; the shown code attaches no meaning to particular codes.
     */
    @Tag(1)
    private int errorCode;

    @Tag(2)
    private String errorMsg;

    @Tag(3)
    private String initDesc;

    /**
     * trafficList and ticketList are independent: either, both or neither may be null or empty,
     * and nothing links entries across them.
     */
    @Tag(4)
    private List<TrafficListBean> trafficList;

    @Tag(5)
    private List<TicketListBean> ticketList;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getInitDesc() {
        return initDesc;
    }

    public void setInitDesc(String initDesc) {
        this.initDesc = initDesc;
    }

    public List<TrafficListBean> getTrafficList() {
        return trafficList;
    }

    public void setTrafficList(List<TrafficListBean> trafficList) {
        this.trafficList = trafficList;
    }

    public List<TicketListBean> getTicketList() {
        return ticketList;
    }

    public void setTicketList(List<TicketListBean> ticketList) {
        this.ticketList = ticketList;
    }

    public static class TrafficListBean implements Serializable {
        @Tag(1)
        private String trafficId;

        @Tag(2)
        private String trafficDate;

        @Tag(3)
        private String cityName;

        /**
         * kilometre and price arrive as Strings, so any arithmetic needs parsing first, and a null
         * or non-numeric value must be handled by the caller.
         */
        @Tag(4)
        private String kilometre;

        @Tag(5)
        private String price;

        /**
         * Untagged, unlike the fields above; it starts at 0, changes only through setItemType, and
         * the shown code assigns no meaning to its values.
         */
        private int itemType;

        public String getTrafficId() {
            return trafficId;
        }

        public void setTrafficId(String trafficId) {
            this.trafficId = trafficId;
        }

        public String getTrafficDate() {
            return trafficDate;
        }

        public void setTrafficDate(String trafficDate) {
            this.trafficDate = trafficDate;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getKilometre() {
            return kilometre;
        }

        public void setKilometre(String kilometre) {
            this.kilometre = kilometre;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }

    /**
     * Ticket row; dest and dept are plain Strings under tags 5 and 6 and read back as null when
     * absent.
     */
    public static class TicketListBean implements Serializable {
        @Tag(1)
        private String tktNo;

        @Tag(2)
        private String coupon;

        @Tag(3)
        private String flightDate;

        @Tag(4)
        private String flightNo;

        @Tag(5)
        private String dest;

        @Tag(6)
        private String dept;

        /**
         * The same untagged itemType as in TrafficListBean, starting at 0 and independent of every
         * tagged field.
         */
        private int itemType;

        public String getTktNo() {
            return tktNo;
        }

        public void setTktNo(String tktNo) {
            this.tktNo = tktNo;
        }

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public String getFlightDate() {
            return flightDate;
        }

        public void setFlightDate(String flightDate) {
            this.flightDate = flightDate;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }

        public String getDest() {
            return dest;
        }

        public void setDest(String dest) {
            this.dest = dest;
        }

        public String getDept() {
            return dept;
        }

        public void setDept(String dept) {
            this.dept = dept;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }


}

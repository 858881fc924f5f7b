/*
 * Returns a flight-ticket listing to the client: an error code and message, a list of month
 * strings, and a map from String keys to wrappers that each hold a list of TravelProofTicket rows.
 * Protostuff maps every tagged field by its @Tag number, nested classes included. Reaching a
 * ticket takes two steps, getTicketMap().get(key) then getTicketList(), and either step can yield
 * null when the key is absent or the list was never set. Getters return the stored references, so
 * changes to a returned list or map change this object.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import io.protostuff.Tag;

import java.util.List;
import java.util.Map;

public class S2cTravelProofTicket implements S2cParamInf {

    /**
     * Left at 0 when the payload omits it, since an int field cannot be null; the shown code gives
     * no meaning to particular values.
     */
    @Tag(1)
    private int errorCode;
    @Tag(2)
    private String errorMsg;

    /**
     * monthList and ticketMap are separate fields, and nothing here keeps the map keys in step
     * with the list entries.
     */
    @Tag(3)
    private List<String> monthList;
    @Tag(4)
    private Map<String, TravelProofTicketMapObj> ticketMap;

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

    public List<String> getMonthList() {
        return monthList;
    }

    public void setMonthList(List<String> monthList) {
        this.monthList = monthList;
    }

    public Map<String, TravelProofTicketMapObj> getTicketMap() {
        return ticketMap;
    }

    public void setTicketMap(Map<String, TravelProofTicketMapObj> ticketMap) {
        this.ticketMap = ticketMap;
    }



    /**
     * One ticket row; tags 1 to 13 cover its serialized fields, and every String reads as null
     * when absent.
     */
    public static class TravelProofTicket {
        @Tag(1)
        private String airline;
        @Tag(2)
        private String flightNo;
        @Tag(3)
        private String flightDate;
        @Tag(4)
        private String destTime;
        /**
         * The dest and dept fields come in pairs for time, airport and terminal; each is set on
         * its own, and no code here checks one against the other.
         */
        @Tag(5)
        private String deptTime;
        @Tag(6)
        private String destAirport;
        @Tag(7)
        private String deptAirport;
        @Tag(8)
        private String destTerminal;
        @Tag(9)
        private String deptTerminal;
        @Tag(10)
        private String status;
        @Tag(11)
        private String ticket;
        @Tag(12)
        private String coupon;
        @Tag(13)
        private String airlineImg;

        /** 是否被选中 */
        private boolean selected;

        public String getAirline() {
            return airline;
        }

        public void setAirline(String airline) {
            this.airline = airline;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }

        public String getFlightDate() {
            return flightDate;
        }

        public void setFlightDate(String flightDate) {
            this.flightDate = flightDate;
        }

        public String getDestTime() {
            return destTime;
        }

        public void setDestTime(String destTime) {
            this.destTime = destTime;
        }

        public String getDeptTime() {
            return deptTime;
        }

        public void setDeptTime(String deptTime) {
            this.deptTime = deptTime;
        }

        public String getDestAirport() {
            return destAirport;
        }

        public void setDestAirport(String destAirport) {
            this.destAirport = destAirport;
        }

        public String getDeptAirport() {
            return deptAirport;
        }

        public void setDeptAirport(String deptAirport) {
            this.deptAirport = deptAirport;
        }

        public String getDestTerminal() {
            return destTerminal;
        }

        public void setDestTerminal(String destTerminal) {
            this.destTerminal = destTerminal;
        }

        public String getDeptTerminal() {
            return deptTerminal;
        }

        public void setDeptTerminal(String deptTerminal) {
            this.deptTerminal = deptTerminal;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public String getAirlineImg() {
            return airlineImg;
        }

        public void setAirlineImg(String airlineImg) {
            this.airlineImg = airlineImg;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

    }

    /**
     * Wraps one ticket list as the value type of ticketMap, with the list under tag 1;
     * getTicketList returns null when the list was never set.
     */
    public static class TravelProofTicketMapObj {

        @Tag(1)
        private List<TravelProofTicket> ticketList;

        public List<TravelProofTicket> getTicketList() {
            return ticketList;
        }

        public void setTicketList(List<TravelProofTicket> ticketList) {
            this.ticketList = ticketList;
        }
    }

}

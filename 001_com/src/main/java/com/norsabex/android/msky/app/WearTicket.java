/*
 * Holds a ticket-issued message: the outer object keeps message identity and jump data, Pm keeps
 * booking facts such as ticket number, passenger, cabin, coupon and activity id alongside route
 * and flight, and IwatchParams keeps airport names, terminals, departure date and two memo lines
 * for display. It is the widest of the message classes but has the same shape and no logic: values
 * are stored and returned as given, null for unset strings and 0 for unset numbers. Pm and
 * IwatchParams are non-static inner classes, so each needs an enclosing WearTicket and is
 * Java-serialized together with it.
 */
package com.norsabex.android.msky.app;

import java.io.Serializable;

/**
 *
 * 出票
 * 
 */
public class WearTicket implements Serializable {
	    /**
	     * Null until setPm is called; ticket number and passenger name are only reachable through
	     * it.
	     */
	    private Pm pm;
	    private String jumpValue;
	    private long msgId;
	    private String apsCategory;
	    /**
	     * Unset reads as 0, indistinguishable from a deliberate 0.
	     */
	    private int jumpType;

	    public void setJumpType(int jumpType){
	        this.jumpType = jumpType;
	    }
	    public int getJumpType(){
	        return this.jumpType;
	    }
	    public void setApsCategory(String apsCategory){
	        this.apsCategory = apsCategory;
	    }
	    public String getApsCategory(){
	        return this.apsCategory;
	    }
	    public void setMsgId(long msgId){
	        this.msgId = msgId;
	    }
	    public long getMsgId(){
	        return this.msgId;
	    }
	    public void setJumpValue(String jumpValue){
	        this.jumpValue = jumpValue;
	    }
	    public String getJumpValue(){
	        return this.jumpValue;
	    }
	    public void setPm(Pm pm){
	        this.pm = pm;
	    }
	    public Pm getPm(){
	        return this.pm;
	    }
	    /**
	     * Carries more booking fields than the Pm of the other message classes; construct it from
	     * an outer instance, as in ticket.new Pm().
	     */
	    public class Pm implements Serializable{

	        private String activityId;
	        private String cabin;
	        private String coupon;
	        private String deptCode;
	        private String destCode;
	        /**
	         * Separate from IwatchParams' deptFlightDate; nothing here derives one from the other
	         * or compares them.
	         */
	        private String flightDate;
	        private String flightNo;
	        /**
	         * Null until set, in which case none of the display strings below can be read.
	         */
	        private IwatchParams iwatchParams;
	        /**
	         * Held as a plain String; the class applies no masking or formatting.
	         */
	        private String passengerName;
	        /**
	         * Stored as given; no format or length is checked.
	         */
	        private String tktNo;

	        public void setActivityId(String activityId){
	            this.activityId = activityId;
	        }
	        public String getActivityId(){
	            return this.activityId;
	        }
	        public void setCabin(String cabin){
	            this.cabin = cabin;
	        }
	        public String getCabin(){
	            return this.cabin;
	        }
	        public void setCoupon(String coupon){
	            this.coupon = coupon;
	        }
	        public String getCoupon(){
	            return this.coupon;
	        }
	        public void setDeptCode(String deptCode){
	            this.deptCode = deptCode;
	        }
	        public String getDeptCode(){
	            return this.deptCode;
	        }
	        public void setDestCode(String destCode){
	            this.destCode = destCode;
	        }
	        public String getDestCode(){
	            return this.destCode;
	        }
	        public void setFlightDate(String flightDate){
	            this.flightDate = flightDate;
	        }
	        public String getFlightDate(){
	            return this.flightDate;
	        }
	        public void setFlightNo(String flightNo){
	            this.flightNo = flightNo;
	        }
	        public String getFlightNo(){
	            return this.flightNo;
	        }
	        public void setIwatchParams(IwatchParams iwatchParams){
	            this.iwatchParams = iwatchParams;
	        }
	        public IwatchParams getIwatchParams(){
	            return this.iwatchParams;
	        }
	        public void setPassengerName(String passengerName){
	            this.passengerName = passengerName;
	        }
	        public String getPassengerName(){
	            return this.passengerName;
	        }
	        public void setTktNo(String tktNo){
	            this.tktNo = tktNo;
	        }
	        public String getTktNo(){
	            return this.tktNo;
	        }

	    }
	    /**
	     * Holds display text parallel to Pm: airport names beside Pm's codes and a flight number
	     * beside Pm's, each set on its own.
	     */
	    public class IwatchParams implements Serializable{

	        private String deptAirportName;
	        /**
	         * Free text kept apart from Pm's flightDate, so the two may differ.
	         */
	        private String deptFlightDate;
	        private String deptTerminal;
	        private String destAirportName;
	        private String destTerminal;
	        private String flightNo;
	        private String msgMemo;
	        /**
	         * A second memo line stored independently; it may be set while msgMemo is null or the
	         * reverse.
	         */
	        private String msgSubMemo;

	        public void setDeptAirportName(String deptAirportName){
	            this.deptAirportName = deptAirportName;
	        }
	        public String getDeptAirportName(){
	            return this.deptAirportName;
	        }
	        public void setDeptFlightDate(String deptFlightDate){
	            this.deptFlightDate = deptFlightDate;
	        }
	        public String getDeptFlightDate(){
	            return this.deptFlightDate;
	        }
	        public void setDeptTerminal(String deptTerminal){
	            this.deptTerminal = deptTerminal;
	        }
	        public String getDeptTerminal(){
	            return this.deptTerminal;
	        }
	        public void setDestAirportName(String destAirportName){
	            this.destAirportName = destAirportName;
	        }
	        public String getDestAirportName(){
	            return this.destAirportName;
	        }
	        public void setDestTerminal(String destTerminal){
	            this.destTerminal = destTerminal;
	        }
	        public String getDestTerminal(){
	            return this.destTerminal;
	        }
	        public void setFlightNo(String flightNo){
	            this.flightNo = flightNo;
	        }
	        public String getFlightNo(){
	            return this.flightNo;
	        }
	        public void setMsgMemo(String msgMemo){
	            this.msgMemo = msgMemo;
	        }
	        public String getMsgMemo(){
	            return this.msgMemo;
	        }
	        public void setMsgSubMemo(String msgSubMemo){
	            this.msgSubMemo = msgSubMemo;
	        }
	        public String getMsgSubMemo(){
	            return this.msgSubMemo;
	        }

	    }

}

/*
 * Holds a gate-change message: the outer object keeps message identity and jump data, Pm keeps the
 * route and flight, and IwatchParams keeps airport names, terminal, parking description, memo and
 * the old and new gate. As with the other message classes, the accessors only store and return
 * values, with null for unset strings and 0 for unset numbers. Pm and IwatchParams are non-static
 * inner classes, so each needs an enclosing WearGateChange and drags it along when
 * Java-serialized. Setting a Pm whose IwatchParams is unset leaves the gate fields unavailable
 * even though the message exists.
 */
package com.norsabex.android.msky.app;

import java.io.Serializable;

/**
 *
 * 登机口变更
 * 
 */
public class WearGateChange implements Serializable {

    /**
     * Null until setPm is called; the gate values live two levels down, in pm.getIwatchParams().
     */
    private Pm pm;
    private String jumpValue;
    /**
     * Defaults to 0 when never set, so a 0 id gives no sign of whether it was assigned.
     */
    private long msgId;
    private String apsCategory;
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
     * Construct through an outer instance, as in change.new Pm().
     */
    public class Pm implements Serializable{

        private String deptCode;
        private String destCode;
        private String flightDate;
        private String flightNo;
        /**
         * Null until set, in which case neither the old nor the new gate can be read.
         */
        private IwatchParams iwatchParams;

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

    }
    /**
     * Airport names here sit beside the airport codes in Pm; nothing keeps the two consistent.
     */
    public class IwatchParams implements Serializable{

        private String deptAirportName;
        private String deptTerminal;
        private String destAirportName;
        /**
         * Independent of Pm's flightNo; either can be set without the other.
         */
        private String flightNo;
        private String landPosDesc;
        private String msgMemo;
        /**
         * Stored as given; nothing checks that it differs from oldGate or that either is non-null.
         */
        private String newGate;
        private String oldGate;

        public void setDeptAirportName(String deptAirportName){
            this.deptAirportName = deptAirportName;
        }
        public String getDeptAirportName(){
            return this.deptAirportName;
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
        public void setFlightNo(String flightNo){
            this.flightNo = flightNo;
        }
        public String getFlightNo(){
            return this.flightNo;
        }
        public void setLandPosDesc(String landPosDesc){
            this.landPosDesc = landPosDesc;
        }
        public String getLandPosDesc(){
            return this.landPosDesc;
        }
        public void setMsgMemo(String msgMemo){
            this.msgMemo = msgMemo;
        }
        public String getMsgMemo(){
            return this.msgMemo;
        }
        public void setNewGate(String newGate){
            this.newGate = newGate;
        }
        public String getNewGate(){
            return this.newGate;
        }
        public void setOldGate(String oldGate){
            this.oldGate = oldGate;
        }
        public String getOldGate(){
            return this.oldGate;
        }

    }
}

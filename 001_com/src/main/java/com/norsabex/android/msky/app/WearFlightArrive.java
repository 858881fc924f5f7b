/*
 * Holds a flight-arrival message in the same three levels as the other message classes: the outer
 * object keeps message identity and jump data, Pm keeps route and flight, and IwatchParams keeps
 * arrival, baggage-carousel, weather, distance and memo text for display. No logic runs here;
 * values are stored and returned exactly as given, with null for unset strings and 0 for unset
 * numbers. Pm and IwatchParams are non-static inner classes, so each is tied to an enclosing
 * WearFlightArrive, which Java serialization writes along with them.
 */
package com.norsabex.android.msky.app;

import java.io.Serializable;

/**
 *
 * 航班抵达
 * 
 */
public class WearFlightArrive implements Serializable {

    /**
     * Null until setPm is called; everything about the route and arrival hangs below it.
     */
    private Pm pm;
    private String jumpValue;
    private long msgId;
    private String apsCategory;
    /**
     * Unset reads as 0, the same as an explicit 0, so 0 cannot mean "no jump" unless callers agree
     * on it.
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
     * Needs an outer instance to construct, as in arrive.new Pm().
     */
    public class Pm implements Serializable{

        private String deptCode;
        private String destCode;
        private String flightDate;
        private String flightNo;
        /**
         * Null until set, in which case no arrival, weather or carousel text is available.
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
     * Every field is a String, so temperature, wind and distance arrive as ready-made text; no
     * units, parsing or numeric checks happen here.
     */
    public class IwatchParams implements Serializable{

        /**
         * Free text; nothing ties it to the flight date or codes held in Pm.
         */
        private String arriveDesc;
        private String carouselDesc;
        private String destTemperature;
        private String destWeather;
        private String destWind;
        private String flyDistanceDesc;
        /**
         * Kept only in this inner block; the outer object has no memo of its own.
         */
        private String msgMemo;

        public void setArriveDesc(String arriveDesc){
            this.arriveDesc = arriveDesc;
        }
        public String getArriveDesc(){
            return this.arriveDesc;
        }
        public void setCarouselDesc(String carouselDesc){
            this.carouselDesc = carouselDesc;
        }
        public String getCarouselDesc(){
            return this.carouselDesc;
        }
        public void setDestTemperature(String destTemperature){
            this.destTemperature = destTemperature;
        }
        public String getDestTemperature(){
            return this.destTemperature;
        }
        public void setDestWeather(String destWeather){
            this.destWeather = destWeather;
        }
        public String getDestWeather(){
            return this.destWeather;
        }
        public void setDestWind(String destWind){
            this.destWind = destWind;
        }
        public String getDestWind(){
            return this.destWind;
        }
        public void setFlyDistanceDesc(String flyDistanceDesc){
            this.flyDistanceDesc = flyDistanceDesc;
        }
        public String getFlyDistanceDesc(){
            return this.flyDistanceDesc;
        }
        public void setMsgMemo(String msgMemo){
            this.msgMemo = msgMemo;
        }
        public String getMsgMemo(){
            return this.msgMemo;
        }

    }
}

package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import io.protostuff.Tag;

import java.util.List;
import java.util.Map;

/**
 * The car-service rides that can prove a trip, as {@link S2cTravelProofTicket} gives the tickets:
 * the months that have rides and, per month, the rides.
 */
public class S2cTravelProofCarService implements S2cParamInf {

    @Tag(1)
    private int errorCode;
    @Tag(2)
    private String errorMsg;
    @Tag(3)
    private List<String> monthList;
    @Tag(4)
    private Map<String, TravelProofCarServiceMapObj> trafficMap;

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

    public Map<String, TravelProofCarServiceMapObj> getTrafficMap() {
        return trafficMap;
    }

    public void setTrafficMap(Map<String, TravelProofCarServiceMapObj> trafficMap) {
        this.trafficMap = trafficMap;
    }

    /** The rides of one month. */
    public static class TravelProofCarServiceMapObj {
        @Tag(1)
        private List<TravelProofCarService> trafficList;

        public List<TravelProofCarService> getTrafficList() {
            return trafficList;
        }

        public void setTrafficList(List<TravelProofCarService> trafficList) {
            this.trafficList = trafficList;
        }
    }

    /** One ride: its flight, from where to where in which city, its distance and price; selected is the user's choice. */
    public static class TravelProofCarService {
        @Tag(1)
        private String trafficId;
        @Tag(2)
        private String flightNo;
        @Tag(3)
        private String flightDate;
        @Tag(4)
        private String cityName;
        @Tag(5)
        private String startName;
        @Tag(6)
        private String endName;
        @Tag(7)
        private String kilometre;
        @Tag(8)
        private String amount;
        private boolean selected;

        public String getTrafficId() {
            return trafficId;
        }

        public void setTrafficId(String trafficId) {
            this.trafficId = trafficId;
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

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getStartName() {
            return startName;
        }

        public void setStartName(String startName) {
            this.startName = startName;
        }

        public String getEndName() {
            return endName;
        }

        public void setEndName(String endName) {
            this.endName = endName;
        }

        public String getKilometre() {
            return kilometre;
        }

        public void setKilometre(String kilometre) {
            this.kilometre = kilometre;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}

package com.norsabex.android.msky.ticket.s2c;

import java.io.Serializable;
import java.util.List;

/**
 * 城市联想搜索返回：output 回显搜索的文字，placeList 是匹配到的城市和机场。
 */
public class S2cCitySelectMatch implements Serializable {

    private int errCode;
    private String errMsg;
    private String output;
    private List<CityInfo> placeList;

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

    public String getOutput() {
        return output;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public List<CityInfo> getPlaceList() {
        return placeList;
    }

    public void setPlaceList(List<CityInfo> placeList) {
        this.placeList = placeList;
    }

    /**
     * 一条匹配：placeTypeCode 1 为城市、其他为机场；codeType 1 为按城市查询。
     */
    public static class CityInfo implements Serializable {
        private int placeTypeCode;
        private String searchResult;
        private int codeType;
        private String cityName;
        private String cityCode;
        private String cityCodeHistory;
        private String airportAlias;

        public int getPlaceTypeCode() {
            return placeTypeCode;
        }

        public void setPlaceTypeCode(int placeTypeCode) {
            this.placeTypeCode = placeTypeCode;
        }

        public String getSearchResult() {
            return searchResult;
        }

        public void setSearchResult(String searchResult) {
            this.searchResult = searchResult;
        }

        public int getCodeType() {
            return codeType;
        }

        public void setCodeType(int codeType) {
            this.codeType = codeType;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityCodeHistory() {
            return cityCodeHistory;
        }

        public void setCityCodeHistory(String cityCodeHistory) {
            this.cityCodeHistory = cityCodeHistory;
        }

        public String getAirportAlias() {
            return airportAlias;
        }

        public void setAirportAlias(String airportAlias) {
            this.airportAlias = airportAlias;
        }
    }
}

package com.norsabex.android.msky.ticket.s2c;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 机票城市选择页的城市列表返回：国内（civil）和国际（inter）两组，hasInternal 为 true 时才有国际一组。
 */
public class S2cCitySelect implements Serializable {

    private int errCode;
    private String errMsg;
    private boolean hasInternal;
    private CityListOrderBean civilCityListOrder;
    private CityListOrderBean interCityListOrder;
    /**
     * The airline's open cities and the other cities, as the airline city screen asks for them
     * (request 1201006, version 2.0).
     */
    private List<AirlineOpenCityListBean> airlineOpenCityList;
    private List<AirlineOpenCityListBean> defaultCityList;

    public List<AirlineOpenCityListBean> getAirlineOpenCityList() {
        return airlineOpenCityList;
    }

    public void setAirlineOpenCityList(List<AirlineOpenCityListBean> airlineOpenCityList) {
        this.airlineOpenCityList = airlineOpenCityList;
    }

    public List<AirlineOpenCityListBean> getDefaultCityList() {
        return defaultCityList;
    }

    public void setDefaultCityList(List<AirlineOpenCityListBean> defaultCityList) {
        this.defaultCityList = defaultCityList;
    }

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

    public boolean isHasInternal() {
        return hasInternal;
    }

    public void setHasInternal(boolean hasInternal) {
        this.hasInternal = hasInternal;
    }

    public CityListOrderBean getCivilCityListOrder() {
        return civilCityListOrder;
    }

    public void setCivilCityListOrder(CityListOrderBean civilCityListOrder) {
        this.civilCityListOrder = civilCityListOrder;
    }

    public CityListOrderBean getInterCityListOrder() {
        return interCityListOrder;
    }

    public void setInterCityListOrder(CityListOrderBean interCityListOrder) {
        this.interCityListOrder = interCityListOrder;
    }

    /**
     * 一组城市：当前城市、热门城市、开通航线城市，以及按字母分组的全部城市（defaultLetterList 给出字母顺序）。
     */
    public static class CityListOrderBean implements Serializable {
        private CityBean currentCity;
        private List<CityBean> popularCityList;
        private List<CityBean> airlineOpenCityList;
        private List<String> defaultLetterList;
        private Map<String, AirlineOpenCityInfoList> defaultCityMap;

        public CityBean getCurrentCity() {
            return currentCity;
        }

        public void setCurrentCity(CityBean currentCity) {
            this.currentCity = currentCity;
        }

        public List<CityBean> getPopularCityList() {
            return popularCityList;
        }

        public void setPopularCityList(List<CityBean> popularCityList) {
            this.popularCityList = popularCityList;
        }

        public List<CityBean> getAirlineOpenCityList() {
            return airlineOpenCityList;
        }

        public void setAirlineOpenCityList(List<CityBean> airlineOpenCityList) {
            this.airlineOpenCityList = airlineOpenCityList;
        }

        public List<String> getDefaultLetterList() {
            return defaultLetterList;
        }

        public void setDefaultLetterList(List<String> defaultLetterList) {
            this.defaultLetterList = defaultLetterList;
        }

        public Map<String, AirlineOpenCityInfoList> getDefaultCityMap() {
            return defaultCityMap;
        }

        public void setDefaultCityMap(Map<String, AirlineOpenCityInfoList> defaultCityMap) {
            this.defaultCityMap = defaultCityMap;
        }

        /**
         * 一个城市：名称、代码、代码类型（1 为城市，0 为已定位的当前城市，-1 为无法定位）；index 是它所在分组的字母。
         */
        public static class CityBean implements Serializable {
            private String cityName;
            private String cityCode;
            private int codeType;
            private String index;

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

            public int getCodeType() {
                return codeType;
            }

            public void setCodeType(int codeType) {
                this.codeType = codeType;
            }

            public String getIndex() {
                return index;
            }

            public void setIndex(String index) {
                this.index = index;
            }
        }

        /**
         * 一个字母下的城市。
         */
        public static class AirlineOpenCityInfoList implements Serializable {
            private List<CityBean> list;

            public List<CityBean> getList() {
                return list;
            }

            public void setList(List<CityBean> list) {
                this.list = list;
            }
        }
    }

    /**
     * 航司开通城市列表的一个城市：名称和所在字母分组。
     */
    public static class AirlineOpenCityListBean implements Serializable {
        private String cityName;
        private String cityCode;
        private String cityIndex;
        private String cNbabla;
        private int codeType;

        public String getcNbabla() {
            return cNbabla;
        }

        public void setcNbabla(String cNbabla) {
            this.cNbabla = cNbabla;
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

        public String getCityIndex() {
            return cityIndex;
        }

        public void setCityIndex(String cityIndex) {
            this.cityIndex = cityIndex;
        }
    }
}
